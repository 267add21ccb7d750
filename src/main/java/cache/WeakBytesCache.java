package cache;

import java.lang.ref.WeakReference;

/**
 * A {@link BytesHolder} which creates its bytes on demand, but holds only weak
 * reference to the bytes
 */
abstract class WeakBytesCache extends BytesHolder {
	
	/**
	 * Shared empty reference whose get() is null, so the first getData call always creates the
	 * bytes.
	 */
	private static final WeakReference<byte[]> EMPTY = new WeakReference<>(null);
	
	private WeakReference<byte[]> cachedBytes = EMPTY;
	
	WeakBytesCache(byte[] initial) {
		super(initial);
	}
	
	@Override
	final byte[] getData() {
		// The referent can be collected at any moment, so it is read once into a local and
		// recreated under the lock when gone.
		synchronized(this) {
			byte[] bytes = cachedBytes.get();
			if (bytes == null) {
				bytes = createBytes();
				cachedBytes = new WeakReference<>(bytes);
			}
			return bytes;
		}
	}
	
	protected abstract byte[] createBytes();
	
}
