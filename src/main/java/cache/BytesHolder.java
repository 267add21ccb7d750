package cache;

import java.util.Arrays;

/**
 * Holds a block of bytes, such as a certificate, and compares holders by those bytes.
 */
abstract class BytesHolder {
	private final int hash;

	BytesHolder(byte[] initial) {
		hash = Arrays.hashCode(Arrays.copyOf(initial, Math.min(initial.length, 25)));
	}

	abstract byte[] getData();

	@Override
	public int hashCode() {
		return hash;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof BytesHolder && Arrays.equals(getData(), ((BytesHolder) other).getData());
	}
}
