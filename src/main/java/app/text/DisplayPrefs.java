package app.text;

import android.content.Context;
import android.preference.PreferenceManager;

import activity.AdapterSettings;
import app.search.Language;

import ric.Jsho.R;

/**
 * The display and search settings, read from the app's preferences.
 */
public abstract class DisplayPrefs {
	private static final String KEY_JAPANESE = "inputLanguageJapanese";
	private static final String KEY_ROMAJI = "romajiDisplay";
	private static final String KEY_KANJI = "kanjiDisplay";

	/**
	 * Writes the settings screen's defaults once, so the getters below find them.
	 */
	public static void init(Context context) {
		PreferenceManager.setDefaultValues(context, R.xml.settings, false);
	}

	private static String getString(Context context, int keyId, String fallback) {
		return AppPreferences.getPreferences(context).getString(context.getString(keyId), fallback);
	}

	private static AdapterSettings.Theme getTheme(Context context) {
		try {
			return AdapterSettings.Theme.valueOf(getString(context, R.string.preference_theme, "Default"));
		} catch (IllegalArgumentException unknown) {
			return AdapterSettings.Theme.Default;
		}
	}

	/**
	 * A new settings object on each call, for the current theme and romaji setting.
	 */
	public static AdapterSettings getAdapterSettings(Context context) {
		return new AdapterSettings(context.getApplicationContext(), getTheme(context), isRomajiDisplay(context), true);
	}

	public static Language getLanguage(Context context) {
		return AppPreferences.getPreferences(context).getBoolean(KEY_JAPANESE, false) ? Language.Japanese : Language.English;
	}

	public static void setJapanese(Context context, boolean japanese) {
		AppPreferences.putBoolean(context, KEY_JAPANESE, japanese);
	}

	/**
	 * Whether romaji typed in the search box turns into kana.
	 */
	public static boolean isJapaneseSearch(Context context) {
		return AppPreferences.getPreferences(context).getBoolean(context.getString(R.string.preference_auto_convert_romaji), true);
	}

	public static boolean isRomajiDisplay(Context context) {
		return AppPreferences.getPreferences(context).getBoolean(KEY_ROMAJI, false);
	}

	public static void setRomajiDisplay(Context context, boolean romaji) {
		AppPreferences.putBoolean(context, KEY_ROMAJI, romaji);
	}

	public static boolean isKanjiDisplay(Context context) {
		return AppPreferences.getPreferences(context).getBoolean(KEY_KANJI, true);
	}

	public static void setKanjiDisplay(Context context, boolean kanji) {
		AppPreferences.putBoolean(context, KEY_KANJI, kanji);
	}

	public static int getThemeResId(Context context) {
		switch (getTheme(context)) {
			case Dark:
				return R.style.Theme_Main_Dark;
			case Light:
				return R.style.Theme_Main_Light;
			default:
				return R.style.Theme_Main;
		}
	}

	public static int getDialogTheme(Context context) {
		return getTheme(context) == AdapterSettings.Theme.Dark
				? R.style.Theme_Main_Dark_StrokeOrderDialog : R.style.Theme_Main_Light_StrokeOrderDialog;
	}

	/**
	 * The filter the dictionary opens with; a kanji filter becomes the word filter when asked to
	 * ignore it.
	 */
	public static int getFilterMode(Context context, boolean ignoreKanjiDefault) {
		int mode = Integer.parseInt(getString(context, R.string.preference_default_filter, "0"));
		return ignoreKanjiDefault && mode >= 5 ? 0 : mode;
	}

	public static String getDefaultExportEmail(Context context) {
		return getString(context, R.string.preference_default_export_email, "");
	}

	/**
	 * Exports go in the body of the mail, not as an attachment.
	 */
	public static boolean getExportOption(Context context) {
		return false;
	}
}
