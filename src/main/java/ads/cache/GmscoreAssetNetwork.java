/*
 * Volley network layer and queue factory for ad asset downloads. newRequestQueue builds a started
 * queue around this network with a disk cache. Every request the queue dispatches passes through
 * performRequest, which for matching GET URLs may return a response from s70 before falling back
 * to the plain HTTP path of BasicNetwork.
 */
package ads.cache;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.android.gms.internal.ads.s70;
import com.google.android.gms.internal.ads.se3;
import com.google.android.gms.internal.ads.uy;

import i1.g_2;

import java.io.File;
import java.util.regex.Pattern;

public final class GmscoreAssetNetwork extends BasicNetwork {
	/**
	 * Kept for the g_2.A check and the s70 call in performRequest.
	 */
	private final Context context;
	
	private GmscoreAssetNetwork(Context context, BaseHttpStack stack) {
		super(stack);
		this.context = context;
	}
	
	/**
	 * The cache lives in the admob_volley directory derived from the app cache dir through se3,
	 * capped by DiskBasedCache at 20971520 bytes (20 MiB), with 4 network threads. The queue is
	 * already started on return, so callers only add requests.
	 */
	public static RequestQueue newRequestQueue(Context context) {
		GmscoreAssetNetwork network = new GmscoreAssetNetwork(context, new HurlStack(null, null));
		File cacheDir = new File(se3.a().a(context.getCacheDir(), "admob_volley"));
		RequestQueue queue = new RequestQueue(new DiskBasedCache(cacheDir, 20971520), network, 4);
		queue.start();
		return queue;
	}
	
	@Override
	public final NetworkResponse performRequest(Request<?> request) throws VolleyError {
		// GET requests that match the configured pattern are first tried against gmscore
		if (request.getMethod() == Request.Method.GET) {
			// Pattern.matches needs the whole of request.getUrl() to match, not a substring. The
			// pattern is read again on every request.
			if (Pattern.matches((String) e1.b0_2.c().d(uy.Z4), request.getUrl())) {
				Context context = this.context;
				e1.z_2.a();
				// When g_2.A with the context and 13400000 is false, s70 is never called and the
				// request goes straight to HTTP.
				if (g_2.A(context, 13400000)) {
					NetworkResponse response = new s70(context).a(request);
					if (response != null) {
						AdsLog.debug("Got gmscore asset response: ".concat(String.valueOf(request.getUrl())));
						return response;
					}
					AdsLog.debug("Failed to get gmscore asset response: ".concat(String.valueOf(request.getUrl())));
				}
			}
		}
		// Non-GET requests, unmatched URLs, failed g_2.A checks and null responses from s70 all
		// end up here.
		return super.performRequest(request);
	}
	
}
