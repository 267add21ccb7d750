package app.util;

import platform.PlatformSupport;

public final class ThrowableHelper {
	private ThrowableHelper() {
	}

	/**
	 * Adds exception to the suppressed list of cause, unless both are the same object.
	 */
	public static void addSuppressed(Throwable cause, Throwable exception) {
		if (cause != exception) {
			PlatformSupport.implementation.addSuppressed(cause, exception);
		}
	}
}
