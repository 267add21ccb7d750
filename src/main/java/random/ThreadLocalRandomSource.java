/*
 * Supplies a Random taken from this object's own RandomThreadLocal holder on each call.
 */
package random;

import java.util.Random;

public final class ThreadLocalRandomSource extends AbstractRandomSource {

    private final RandomThreadLocal randomHolder = new RandomThreadLocal();

    @Override
    public Random getRandom() {
        return randomHolder.get();
    }
}
