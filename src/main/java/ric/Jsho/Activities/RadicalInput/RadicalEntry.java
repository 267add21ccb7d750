package ric.Jsho.Activities.RadicalInput;

import java.util.HashSet;

/**
 * Ordered by stroke count only, so entries with equal counts compare as 0.
 */
final class RadicalEntry implements Comparable {
	public final char radical;
	public final int strokeCount;
	public final HashSet kanjiSet;
	
	/**
	 * A header entry: the radical '\0' marks it, and kanjiSet stays null.
	 */
	public RadicalEntry(int sc) {
		radical = '\0';
		strokeCount = sc;
		kanjiSet = null;
	}
	
	public RadicalEntry(char r, int sc, HashSet s) {
		radical = r;
		strokeCount = sc;
		kanjiSet = s;
	}
	
	public int compareStrokes(RadicalEntry other) {
		if (this.strokeCount > other.strokeCount)
			return 1;
		if (this.strokeCount < other.strokeCount)
			return -1;
		return 0;
	}

	@Override
	public int compareTo(Object other) {
		return compareStrokes((RadicalEntry) other);
	}
	
	public boolean isHeader() {
		return radical == '\0';
	}
}
