package collections;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A sequence that can be iterated only once.
 */
final class a_2 implements b_2 {
	private final AtomicReference<b_2> sequence;

	a_2(b_2 sequence) {
		this.sequence = new AtomicReference<>(sequence);
	}

	@Override
	public Iterator iterator() {
		b_2 taken = sequence.getAndSet(null);
		if (taken == null) {
			throw new IllegalStateException("This sequence can be consumed only once.");
		}
		return taken.iterator();
	}
}
