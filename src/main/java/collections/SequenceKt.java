/*
 * Sequence helpers. asSequence exposes an iterator as a sequence, and constrainOnce wraps it so
 * that it can be iterated only once.
 */
package collections;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

abstract class SequenceKt extends SequencesBaseKt {
	
	public static Sequence asSequence(final Iterator iterator) {
		Intrinsics.checkNotNullParameter(iterator, "<this>");
		// The same iterator is returned on every call, so a second pass would find it exhausted.
		// ConstrainedOnceSequence makes a second iterator() call throw instead.
		return constrainOnce(new Sequence() {
			@Override
			public Iterator iterator() {
				return iterator;
			}
			
		});
	}
	
	// Wraps the sequence in ConstrainedOnceSequence unless it already is one
	public static final Sequence constrainOnce(Sequence sequence) {
		Intrinsics.checkNotNullParameter(sequence, "<this>");
		if (sequence instanceof ConstrainedOnceSequence) {
			return sequence;
		}
		return new ConstrainedOnceSequence(sequence);
	}
	
}
