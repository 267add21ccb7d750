/*
 * Checks the iterator-backed sequences from SequenceKt: they can be consumed once, handle empty
 * and single-element iterators, and refuse a null iterator.
 */
package collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.List;
import kotlin.sequences.Sequence;
import org.junit.Test;

public class SequencesTest {
    @Test
    public void aSequenceIsIteratedOnce() {
        Sequence sequence = SequenceKt.asSequence(List.of(1, 2, 3).iterator());
        // The sequence is already once-only, so constrainOnce returns it unwrapped.
        assertSame(sequence, SequenceKt.constrainOnce(sequence));
        assertEquals(List.of(1, 2, 3), SequencesKt.toList(sequence));
        // The first toList drains the iterator; a second pass throws instead of returning an empty
        // list.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> SequencesKt.toList(sequence));
        assertEquals("This sequence can be consumed only once.", e.getMessage());
    }

    @Test
    public void shortSequencesAndNulls() {
        assertEquals(List.of(), SequencesKt.toList(SequenceKt.asSequence(Collections.emptyIterator())));
        assertEquals(List.of("x"), SequencesKt.toList(SequenceKt.asSequence(List.of("x").iterator())));
        // The null is refused when the sequence is made, not when it is iterated.
        assertThrows(NullPointerException.class, () -> SequenceKt.asSequence(null));
    }
}
