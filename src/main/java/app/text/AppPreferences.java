/*
 * Static helpers over the default shared preferences. Each writer opens an editor, changes one key
 * and calls apply, so a read right after sees the new value while the disk write may still be
 * pending.
 */
package app.text;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: the default preferences, which the settings screen writes.
 */
public abstract class AppPreferences {
	/**
	 * Every helper goes through this call, so readers and writers all use the same default
	 * preferences file.
	 */
	public static SharedPreferences getPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static void putString(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	public static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).apply();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).apply();
	}

	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).apply();
	}
}
