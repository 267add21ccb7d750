package collections;

import c3.i_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import r2.l_2;

abstract class SequencesKt extends g_2 {
	
	public static List toList(b_2 sequence) {
		i_2.e(sequence, "<this>");
		Iterator iterator = sequence.iterator();
		// Empty and single-element sequences go through l_2 without allocating an ArrayList.
		if (!iterator.hasNext()) {
			return l_2.c();
		}
		final Object next = iterator.next();
		if (!iterator.hasNext()) {
			return l_2.a(next);
		}
		// Only sequences with two or more elements get an ArrayList.
		final ArrayList<Object> list = new ArrayList<Object>();
		list.add(next);
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return list;
	}
	
}
