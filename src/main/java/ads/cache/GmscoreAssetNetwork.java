package ads.cache;

import android.content.Context;

import com.google.android.gms.internal.ads.bg;
import com.google.android.gms.internal.ads.cf;
import com.google.android.gms.internal.ads.gf;
import com.google.android.gms.internal.ads.gg;
import com.google.android.gms.internal.ads.hf;
import com.google.android.gms.internal.ads.of;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.se3;
import com.google.android.gms.internal.ads.tf;
import com.google.android.gms.internal.ads.uf;
import com.google.android.gms.internal.ads.uy;

import i1.g_2;

import java.io.File;
import java.util.regex.Pattern;

public final class GmscoreAssetNetwork extends uf {
	private final Context context;
	
	private GmscoreAssetNetwork(Context context, tf stack) {
		super(stack);
		this.context = context;
	}
	
	/**
	 * Builds the queue with this network; the cache directory is named "admob_volley" under the
	 * context's cache directory, and its size argument 20971520 equals 20 × 1024 × 1024.
	 */
	public static hf newRequestQueue(Context context) {
		GmscoreAssetNetwork network = new GmscoreAssetNetwork(context, new gg(null, null));
		File cacheDir = new File(se3.a().a(context.getCacheDir(), "admob_volley"));
		hf queue = new hf(new bg(cacheDir, 20971520), network, 4);
		queue.a();
		return queue;
	}
	
	@Override
	public final cf a(gf request) throws of {
		// Requests of type 0 that match the configured pattern are first tried against gmscore
		if (request.a() == 0) {
			// Pattern.matches needs the whole of request.i() to match, not a substring. The
			// pattern is read again on every request.
			if (Pattern.matches((String) e1.b0_2.c().d(uy.Z4), request.i())) {
				Context context = this.context;
				e1.z_2.a();
				if (g_2.A(context, 13400000)) {
					cf response = new s70(context).a(request);
					// A null response is not returned; the request falls through to the parent's
					// handling below.
					if (response != null) {
						o1_2.k("Got gmscore asset response: ".concat(String.valueOf(request.i())));
						return response;
					}
					o1_2.k("Failed to get gmscore asset response: ".concat(String.valueOf(request.i())));
				}
			}
		}
		// Reached for other request types, non-matching requests, a failed g_2.A check, or a null
		// gmscore response.
		return super.a(request);
	}
	
}
