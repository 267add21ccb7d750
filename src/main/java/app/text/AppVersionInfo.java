/*
 * Package-manager queries about the running app: its version name, and whether any activity
 * resolves a given intent.
 */
package app.text;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The installed app's version, and whether some app handles an intent.
 */
public abstract class AppVersionInfo {
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the caller gets an empty string instead of an
			// exception.
			return "";
		}
	}

	public static boolean canHandle(Context context, Intent intent) {
		return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
	}
}
