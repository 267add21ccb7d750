/*
 * Checks IoUtils.closeWithSuppressed, which closes a Closeable and chooses what to do with a close
 * failure according to the cause it is given.
 */
package app.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.Closeable;
import java.io.IOException;
import org.junit.Test;

public class IoUtilsTest {
    @Test
    public void closeFailureIsSuppressedIntoTheCause() {
        IOException boom = new IOException("boom");
        Exception cause = new Exception("cause");
        // With a cause given, the close exception is added to it as suppressed and nothing is
        // thrown.
        IoUtils.closeWithSuppressed(() -> { throw boom; }, cause);
        assertArrayEquals(new Throwable[] { boom }, cause.getSuppressed());
    }

    @Test
    public void closeFailureWithoutCauseIsRethrownAndSelfIsNotAdded() {
        IOException boom = new IOException("boom");
        Closeable failing = () -> { throw boom; };
        assertEquals(boom, assertThrows(IOException.class, () -> IoUtils.closeWithSuppressed(failing, null)));
        // When the close failure is the cause itself, it is not added to its own suppressed list;
        // a null Closeable is ignored.
        IoUtils.closeWithSuppressed(failing, boom);
        assertEquals(0, boom.getSuppressed().length);
        IoUtils.closeWithSuppressed(null, boom);
    }
}
