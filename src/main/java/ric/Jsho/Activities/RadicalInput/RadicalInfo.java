package ric.Jsho.Activities.RadicalInput;

/**
 * A radical, its stroke count, the radicals found beside it and the kanji that hold it. The char
 * '\0' marks a header row.
 */
final class RadicalInfo {
	public final char radical;
	public final int strokeCount;
	public final char[] companionRadicals;
	public final char[] kanji;

	public RadicalInfo(int strokeCount) {
		this.radical = '\0';
		this.strokeCount = strokeCount;
		// Headers get empty arrays rather than null.
		this.companionRadicals = new char[0];
		this.kanji = new char[0];
	}

	public RadicalInfo(char radical, int strokeCount, char[] companionRadicals,
			char[] kanji) {
		this.radical = radical;
		this.strokeCount = strokeCount;
		this.companionRadicals = companionRadicals;
		this.kanji = kanji;
	}

	public boolean isHeader() {
		return radical == '\0';
	}
}
