package random;

import java.util.Random;

/**
 * One Random for each thread.
 */
final class RandomThreadLocal extends ThreadLocal<Random> {
    @Override
    protected Random initialValue() {
        return new Random();
    }
}
