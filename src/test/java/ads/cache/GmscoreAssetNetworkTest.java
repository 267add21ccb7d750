package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import org.robolectric.RuntimeEnvironment;
import com.google.android.gms.internal.ads.gf;
import com.google.android.gms.internal.ads.hf;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GmscoreAssetNetworkTest {
    @Test
    public void buildsAStartedQueueWhoseNetworkFallsBackToTheParent() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        hf queue = GmscoreAssetNetwork.newRequestQueue(context);
        assertTrue(queue.started);
        assertEquals(4, queue.threads);
        assertEquals(new File(context.getCacheDir(), "admob_volley"), queue.cache.directory);
        assertEquals(20971520, queue.cache.maxBytes);
        assertTrue(queue.network instanceof GmscoreAssetNetwork);
        assertEquals("https://x/y", queue.network.a(new gf(0, "https://x/y")).url);
    }
}
