/*
 * Checks that GmscoreAssetNetwork.newRequestQueue returns a queue that is already running and
 * serves a plain GET through Volley's default network, using a throwaway HTTP server on the
 * loopback address. The response arrives through a future completed by the request's listeners.
 * The test polls that future while draining the main looper, where the response is delivered. It
 * also expects the queue's named cache directory under the app's cache folder.
 */
package ads.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmscoreAssetNetworkTest {
    @Test
    public void buildsAStartedQueueWhoseNetworkFallsBackToTheParent() throws Exception {
        // Port 0 lets the system choose a free port, which is read back later from getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/y", exchange -> {
            byte[] body = "asset".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Context context = RuntimeEnvironment.getApplication();
        RequestQueue queue = GmscoreAssetNetwork.newRequestQueue(context);
        try {
            // The flag's pattern matches no URL, so the GET goes to Volley's own network.
            CompletableFuture<String> response = new CompletableFuture<>();
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/y";
            queue.add(new StringRequest(url, response::complete, response::completeExceptionally));
            // Up to 500 rounds of 10 ms, about five seconds; each round idles the main looper so
            // Robolectric runs the posted delivery.
            for (int i = 0; i < 500 && !response.isDone(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            assertEquals("asset", response.getNow(null));
            assertTrue(new File(context.getCacheDir(), "admob_volley").isDirectory());
        } finally {
            // Stopping the queue and the server in finally keeps their threads from outliving a
            // failed assertion.
            queue.stop();
            server.stop(0);
        }
    }
}
