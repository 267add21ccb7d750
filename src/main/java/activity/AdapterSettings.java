/*
 * Holds the display flags fixed at construction, plus a mutable romaji flag, and resolves each
 * color request through the context to a color int for the current theme. Theme.Default is neither
 * light nor dark, so every two-way getter falls back to its light resource. Only getHeaderColor
 * has a separate resource for Default.
 */
package activity;

import android.content.Context;

import androidx.core.content.ContextCompat;

import ric.Jsho.R;

/**
 * Theme and display settings, with colors resolved for the current theme
 */
public final class AdapterSettings {
	
	private final Context context;
	/**
	 * True only for Theme.Light; never true at the same time as darkTheme, and both are false for
	 * Theme.Default.
	 */
	public final boolean isLight;
	public final boolean darkTheme;
	/**
	 * The only mutable setting: readings show in romaji when true. The theme flags and
	 * showSubscript are fixed at construction.
	 */
	public boolean showRomaji;
	
	public final boolean showSubscript;
	
	public AdapterSettings(Context context, Theme theme, boolean showRomaji, boolean showSubscript) {
		this.context = context;
		this.isLight = theme == Theme.Light;
		this.darkTheme = theme == Theme.Dark;
		this.showRomaji = showRomaji;
		this.showSubscript = showSubscript;
	}
	
	/**
	 * Picks the dark resource only when darkTheme is set, so Light and Default both resolve to the
	 * light one.
	 */
	private int color(int light, int dark) {
		return ContextCompat.getColor(context, darkTheme ? dark : light);
	}
	
	public final int getHeaderColor() {
		// Three-way choice: Dark wins, then Light, and Theme.Default alone gets header_default.
		int color = darkTheme ? R.color.header_dark : (isLight ? R.color.header_light : R.color.header_default);
		return ContextCompat.getColor(context, color);
	}
	
	public final int getCommonColor() {
		int color = darkTheme ? R.color.common_dark : R.color.common_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getEnglishColor() {
		int color = darkTheme ? R.color.english_dark : R.color.english_light;
		return ContextCompat.getColor(context, color);
	}
	
	/**
	 * Lets adapters read string resources without holding their own Context.
	 */
	public final String getString(int resId) {
		return context.getString(resId);
	}

	public final int getTagColor() {
		int color = darkTheme ? R.color.classifier_inline_dark : R.color.classifier_inline_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getJapaneseColor() {
		int color = darkTheme ? R.color.japanese_dark : R.color.japanese_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getReadingColor() {
		int color = darkTheme ? R.color.text_reading_dark : R.color.text_reading_light;
		return ContextCompat.getColor(context, color);
	}
	
	public final int getHighlightColor() {
		return color(R.color.highlight_light, R.color.highlight_dark);
	}
	
	public final int getInfoColor() {
		return color(R.color.info_light, R.color.info_dark);
	}
	
	public final int getAccentColor() {
		return color(R.color.accent_light, R.color.accent_dark);
	}
	
	public final int getGrayColor() {
		return color(R.color.gray_light, R.color.gray_dark);
	}
	
	public enum Theme {
		Default,
		Light,
		Dark
	}
	
}
