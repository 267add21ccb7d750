package random;

import java.util.Random;

/**
 * A random source that draws from a java.util.Random.
 */
public abstract class AbstractRandomSource extends RandomSource {

    public abstract Random getRandom();

    @Override
    public int nextInt() {
        return getRandom().nextInt();
    }
}
