package ric.Jsho.Activities.RadicalInput;

import java.util.HashSet;

/**
 * A kanji, its stroke count and its radicals. Ordered by stroke count only, so entries with equal
 * counts compare as 0.
 */
final class KanjiRadicals implements Comparable {
	public final char kanji;
	public final int strokeCount;
	public final HashSet radicals;
	
	/**
	 * A header entry: the kanji '\0' marks it, and radicals stays null.
	 */
	public KanjiRadicals(int strokeCount) {
		kanji = '\0';
		this.strokeCount = strokeCount;
		radicals = null;
	}
	
	public KanjiRadicals(char kanji, int strokeCount, HashSet radicals) {
		this.kanji = kanji;
		this.strokeCount = strokeCount;
		this.radicals = radicals;
	}
	
	public int compareStrokes(KanjiRadicals other) {
		if (this.strokeCount > other.strokeCount)
			return 1;
		if (this.strokeCount < other.strokeCount)
			return -1;
		return 0;
	}

	@Override
	public int compareTo(Object other) {
		return compareStrokes((KanjiRadicals) other);
	}
	
	public boolean isHeader() {
		return kanji == '\0';
	}
}
