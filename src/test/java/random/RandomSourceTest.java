/*
 * Checks that the default RandomSource is one ThreadLocalRandomSource giving each thread its own
 * Random, and that ThrowableSuppressor attaches suppressed exceptions and creates that same kind
 * of source.
 */
package random;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import throwable.ThrowableSuppressor;

public class RandomSourceTest {
    @Test
    public void defaultIsOneThreadLocalSource() throws Exception {
        RandomSource source = RandomSource.getDefault();
        assertTrue(source instanceof ThreadLocalRandomSource);
        assertSame(source, RandomSource.getDefault());
        RandomSource.Default.nextInt();
        // The same thread gets the same Random; the thread below gets a different one, handed back
        // through the AtomicReference after join.
        Random mine = ((ThreadLocalRandomSource) source).getRandom();
        assertSame(mine, ((ThreadLocalRandomSource) source).getRandom());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(((ThreadLocalRandomSource) source).getRandom()));
        thread.start();
        thread.join();
        assertNotSame(mine, other.get());
    }

    @Test
    public void suppressorAddsAndRefusesSelfSuppression() {
        ThrowableSuppressor suppressor = new ThrowableSuppressor() { };
        Exception cause = new Exception();
        Exception extra = new Exception();
        suppressor.addSuppressed(cause, extra);
        assertArrayEquals(new Throwable[] { extra }, cause.getSuppressed());
        // Self-suppression fails, and the failure surfaces wrapped in InvocationTargetException,
        // so the call is made reflectively.
        assertThrows(InvocationTargetException.class, () -> suppressor.addSuppressed(cause, cause));
        // A null cause throws NullPointerException.
        assertThrows(NullPointerException.class, () -> suppressor.addSuppressed(null, extra));
        assertTrue(suppressor.createStrategy() instanceof ThreadLocalRandomSource);
    }
}
