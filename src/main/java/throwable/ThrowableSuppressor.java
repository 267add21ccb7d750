/*
 * Looks up Throwable's addSuppressed and getSuppressed methods by reflection, once, in a nested
 * holder class. addSuppressed calls the found method and does nothing if none was found, and any
 * error from the call is rethrown unchecked. createStrategy returns a new ThreadLocalRandomSource
 * on each call.
 */
package throwable;

import java.lang.reflect.Method;
import java.util.Objects;

import collections.ArrayUtils;

import random.RandomSource;
import random.ThreadLocalRandomSource;

public abstract class ThrowableSuppressor {

	private static final class SuppressionMethods {

		public static final Method addSuppressedMethod;
		public static final Method getSuppressedMethod;
		public static final SuppressionMethods instance;

		static {
			instance = new SuppressionMethods();
			Method[] methods = Throwable.class.getMethods();
			Method addMethod = null;
			int length = methods.length;

			int index = 0;
			while (true) {
				if (index >= length) {
					break;
				}

				Method method = methods[index];
				// addSuppressed is accepted only when its single parameter is Throwable.
				if (Objects.equals(method.getName(), "addSuppressed")) {
					Class[] parameterTypes = method.getParameterTypes();
					if (Objects.equals(ArrayUtils.singleOrNull(parameterTypes), Throwable.class)) {
						addMethod = method;
						break;
					}
				}

				++index;
			}

			addSuppressedMethod = addMethod;
			Method suppressedMethod = null;

			// getSuppressed is matched by name alone, and the first match is kept.
			for (Method method : methods) {
				if (Objects.equals(method.getName(), "getSuppressed")) {
					suppressedMethod = method;
					break;
				}
			}

			getSuppressedMethod = suppressedMethod;
		}
	}

	public void addSuppressed(Throwable cause, Throwable exception) {
		try {
			Method addSuppressedMethod = SuppressionMethods.addSuppressedMethod;
			if (addSuppressedMethod != null) {
				addSuppressedMethod.invoke(cause, exception);
			}
		} catch (Throwable thrown) {
			// Errors thrown by the invoked method arrive wrapped in InvocationTargetException and
			// are rethrown still wrapped.
			throw rethrow(thrown);
		}
	}

	public RandomSource createStrategy() {
		return new ThreadLocalRandomSource();
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked after erasure, so a checked throwable passes through without
		// being declared.
		throw (T) thrown;
	}
}
