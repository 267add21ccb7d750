package app.collections;

import java.util.AbstractList;

/**
 * Base of read-only lists: every mutator throws UnsupportedOperationException, equality, hash
 * code and iteration go by content.
 */
public abstract class ReadOnlyList extends AbstractList {

	public static final class Companion {
		private Companion() {
		}

		public static void checkElementIndex(int index, int size) {
			if (index < 0 || index >= size) {
				throw new IndexOutOfBoundsException("index: " + index + ", size: " + size);
			}
		}
	}
}
