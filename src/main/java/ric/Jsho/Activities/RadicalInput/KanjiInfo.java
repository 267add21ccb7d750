package ric.Jsho.Activities.RadicalInput;

/**
 * The char '\0' marks a header row.
 */
final class KanjiInfo {
	public final char kanji;
	public final int strokeCount;
	public final char[] readings;
	public final char[] relatedChars;

	public KanjiInfo(int strokeCount) {
		this.kanji = '\0';
		this.strokeCount = strokeCount;
		// Headers get empty arrays rather than null.
		this.readings = new char[0];
		this.relatedChars = new char[0];
	}

	public KanjiInfo(char kanji, int strokeCount, char[] readings,
			char[] relatedChars) {
		this.kanji = kanji;
		this.strokeCount = strokeCount;
		this.readings = readings;
		this.relatedChars = relatedChars;
	}

	public boolean isHeader() {
		return kanji == '\0';
	}
}
