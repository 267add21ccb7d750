package history;

import app.search.Language;

/**
 * One past search: its text and language.
 */
public final class HistoryEntry {
	public final String text;
	public final Language language;

	public HistoryEntry(String text, Language language) {
		this.text = text;
		this.language = language;
	}
}
