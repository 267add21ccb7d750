package ads.cache;

import android.util.Log;

/**
 * Debug log of the ad cache.
 */
final class AdsLog {
	static void debug(String message) {
		Log.d("Ads", message);
	}
}
