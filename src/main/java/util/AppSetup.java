package util;

import android.content.Context;

import app.text.AdsManager;

/**
 * Start-up work of the app.
 */
public abstract class AppSetup {
	/**
	 * Starts the ad manager with the application context, so it keeps no activity.
	 */
	public static void prepare(Context context) {
		AdsManager.getInstance(context.getApplicationContext());
	}
}
