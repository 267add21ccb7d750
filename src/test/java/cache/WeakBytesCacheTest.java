/*
 * Checks that WeakBytesCache builds its bytes through createBytes only on first use, returns the
 * same array while it is strongly held, and builds it again after collection.
 */
package cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class WeakBytesCacheTest {
    private int created;

    @Test
    public void createsBytesOnFirstUseAndAfterCollection() throws Exception {
        WeakBytesCache cache = new WeakBytesCache(new byte[] { 9, 8, 7 }) {
            @Override
            protected byte[] createBytes() {
                created++;
                return new byte[] { 9, 8, 7 };
            }
        };
        assertEquals(0, created);
        byte[] held = cache.getData();
        assertSame(held, cache.getData());
        assertEquals(1, created);
        // Dropping the last strong reference lets the cached array be collected; System.gc is only
        // a request, so the loop retries up to fifty times until createBytes runs again.
        held = null;
        for (int i = 0; i < 50 && created == 1; i++) {
            System.gc();
            Thread.sleep(10);
            cache.getData();
        }
        assertEquals(2, created);
    }
}
