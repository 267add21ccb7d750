/*
 * Copies a sequence into a list by walking its iterator once.
 */
package collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

abstract class SequencesKt extends SequencesJvmKt {
	
	/**
	 * A sequence yielding a, b, c takes the ArrayList path: a is read first, then the loop adds b
	 * and c. One element gives listOf and none gives emptyList, and only the ArrayList result can
	 * be modified.
	 */
	public static List toList(Sequence sequence) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		Iterator iterator = sequence.iterator();
		// Empty and single-element sequences go through CollectionsKt without allocating an
		// ArrayList.
		if (!iterator.hasNext()) {
			return CollectionsKt.emptyList();
		}
		final Object next = iterator.next();
		if (!iterator.hasNext()) {
			return CollectionsKt.listOf(next);
		}
		final ArrayList<Object> list = new ArrayList<Object>();
		list.add(next);
		while (iterator.hasNext()) {
			list.add(iterator.next());
		}
		return list;
	}
	
}
