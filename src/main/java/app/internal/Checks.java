package app.internal;

public final class Checks {
	private Checks() {
	}

	/**
	 * Throws NullPointerException when a parameter declared non-null is null.
	 */
	public static void checkParam(Object value, String name) {
		if (value == null) {
			throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
		}
	}
}
