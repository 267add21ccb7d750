package random;

import java.util.Random;

public final class ThreadLocalRandomSource extends AbstractRandomSource {

    private final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        java.lang.Object obj = randomHolder.get();
        // The cast throws ClassCastException if the holder yields anything but a Random.
        return (Random)obj;
    }
}
