package ads.cache;

import android.util.Log;

/**
 * Debug log of the ad cache.
 */
final class o1_2 {
	static void k(String message) {
		Log.d("Ads", message);
	}
}
