package activity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ric.Jsho.R;

/**
 * Theme and display settings, with colors resolved for the current theme
 */
public final class AdapterSettings {
	
	private final Context context;
	public final boolean isLight;
	public final boolean isDark;
	/**
	 * The only mutable setting; the theme flags and showReadings are fixed at construction.
	 */
	public boolean useJapanese;
	
	public final boolean showReadings;
	
	public AdapterSettings(Context context, Theme theme, boolean useJapanese, boolean showReadings) {
		this.context = context;
		// Default sets both flags false. The header has a separate Default color, while the other
		// getters treat Default like Light.
		this.isLight = theme == Theme.Light;
		this.isDark = theme == Theme.Dark;
		this.useJapanese = useJapanese;
		this.showReadings = showReadings;
	}
	
	/**
	 * Colors are resolved through the stored context on every call, not cached.
	 */
	public final int getHeaderColor() {
		int color = isDark ? R.color.header_dark : (isLight ? R.color.header_light : R.color.header_default);
		return ContextCompat.getColor(context, color);
	}
	
	public final int getCommonColor() {
		int color = isDark ? R.color.common_dark : R.color.common_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getEnglishColor() {
		int color = isDark ? R.color.english_dark : R.color.english_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final String getString(int resId) {
		return context.getString(resId);
	}

	public final int getClassifierInlineColor() {
		int color = isDark ? R.color.classifier_inline_dark : R.color.classifier_inline_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getJapaneseColor() {
		int color = isDark ? R.color.japanese_dark : R.color.japanese_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getReadingColor() {
		int color = isDark ? R.color.text_reading_dark : R.color.text_reading_light;
		return ContextCompat.getColor(context, color);
	}
	
	public enum Theme {
		Default,
		Light,
		Dark
	}
	
}
