/*
 * An abstract source of ints whose shared default comes from the platform support implementation,
 * fetched once when the class initializes. Default is a serializable singleton that forwards each
 * call to that source.
 */
package random;

import java.io.Serializable;

public abstract class RandomSource {

	/**
	 * Created before defaultImpl is assigned, which works because DefaultRandom reads the default
	 * only when nextInt runs.
	 */
	public static final DefaultRandom Default = new DefaultRandom();

	public static final RandomSource getDefault()
    {
		return defaultImpl;
	}
 
	public abstract int nextInt();

    private static final RandomSource defaultImpl = platform.PlatformSupport.implementation.defaultRandom();

    public RandomSource() {}

    // Delegates to the platform's default random source
    public static final class DefaultRandom extends RandomSource
            implements Serializable {

        @Override
        public int nextInt() {
            return getDefault().nextInt();
        }

        private DefaultRandom() {
        }

    }
}
