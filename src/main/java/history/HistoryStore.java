/*
 * Keeps the search history in one preference string. Each change reads and parses the whole list,
 * edits it and writes it back through save, so getEntries and save must agree on the format.
 */
package history;

import android.content.Context;

import app.search.Language;
import app.text.AppPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Past searches, newest first, kept in the preferences as one line per entry: the language
 * name, a tab and the text.
 */
public abstract class HistoryStore {
	private static final String KEY = "searchHistory";

	public static List<HistoryEntry> getEntries(Context context) {
		List<HistoryEntry> entries = new ArrayList<>();
		String stored = AppPreferences.getPreferences(context).getString(KEY, "");
		for (String line : stored.split("\n")) {
			int tab = line.indexOf('\t');
			// Lines with no tab are dropped, including the one empty line that split returns for
			// an empty store.
			if (tab < 0) continue;
			try {
				entries.add(new HistoryEntry(line.substring(tab + 1), Language.valueOf(line.substring(0, tab))));
			} catch (IllegalArgumentException unknownLanguage) {
				// skipped
			}
		}
		return entries;
	}

	public static void addEntry(Context context, String text, Language language) {
		List<HistoryEntry> entries = getEntries(context);
		// Line breaks and tabs become spaces so the text cannot break the line format, and the
		// entry goes first, so the list stays newest first.
		entries.add(0, new HistoryEntry(text.replaceAll("[\n\r\t]", " "), language));
		save(context, entries);
	}

	public static void delete(Context context, int position) {
		List<HistoryEntry> entries = getEntries(context);
		// An out-of-range position throws IndexOutOfBoundsException before anything is saved.
		entries.remove(position);
		save(context, entries);
	}

	public static void clearAll(Context context) {
		AppPreferences.remove(context, KEY);
	}

	private static void save(Context context, List<HistoryEntry> entries) {
		StringBuilder stored = new StringBuilder();
		for (HistoryEntry entry : entries) {
			if (stored.length() > 0) stored.append("\n");
			stored.append(entry.language.name()).append("\t").append(entry.text);
		}
		AppPreferences.putString(context, KEY, stored.toString());
	}
}
