package app.collections;

public final class ArraysUtil {
	private ArraysUtil() {
	}

	/**
	 * The element at index, or null when the index is outside the array.
	 */
	public static <T> T getOrNull(T[] array, int index) {
		return index >= 0 && index < array.length ? array[index] : null;
	}
}
