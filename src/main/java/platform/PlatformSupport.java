package platform;

import random.RandomSource;
import throwable.ThrowableSuppressor;

/**
 * The platform's implementations of suppression and of the default random source.
 */
public final class PlatformSupport extends ThrowableSuppressor {

    public static final PlatformSupport implementation = new PlatformSupport();

    private PlatformSupport() {
    }

    public RandomSource defaultRandom() {
        return createStrategy();
    }
}
