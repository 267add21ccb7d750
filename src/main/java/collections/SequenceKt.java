package collections;

import c3.i_2;

import java.util.Iterator;

abstract class SequenceKt extends e_2 {
	
	public static b_2 asSequence(final Iterator iterator) {
		i_2.e(iterator, "<this>");
		// Every iterator() call returns the same iterator, so a second pass sees only the
		// remaining elements.
		return constrainOnce(new b_2() {
			@Override
			public Iterator iterator() {
				return iterator;
			}
			
		});
	}
	
	// Wraps the sequence in a_2 unless it already is one
	public static final b_2 constrainOnce(b_2 sequence) {
		i_2.e(sequence, "<this>");
		if (sequence instanceof a_2) {
			return sequence;
		}
		return new a_2(sequence);
	}
	
}
