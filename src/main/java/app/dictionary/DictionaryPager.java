/*
 * Builds SQLite query text for the dictionary table and maps result rows to DictionaryEntry
 * objects for the DictionaryBase superclass. buildQuery takes the current query from getQuery. It
 * joins a WHERE clause, chosen by language, script and wildcards, to a relevance ORDER BY capped
 * at 100 rows. buildQueryFromList instead fetches the given rowids in rowid order. Query text goes
 * into the SQL directly, after its single quotes are doubled.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;

import app.search.Language;
import app.search.SearchQuery;
import app.text.JapaneseText;

import java.util.List;

public final class DictionaryPager extends DictionaryBase {

	public DictionaryPager(Context context) {
		super(context);
	}

	// Doubles single quotes so the text stays inside its SQL string literal
	private static String escapeQuotes(String text) {
		// Null passes through unchanged; "it's" becomes "it''s".
		return text == null ? null : text.replace("'", "''");
	}

	private String orderByRowid() {
		return " ORDER BY rowid ASC";
	}

	private String buildOrderBy(SearchQuery query) {
		final String text = escapeQuotes(query.text);
		if (query.language == Language.English) {
			// Each %1$s is the escaped query, and each %% becomes a literal % wildcard for LIKE;
			// boolean terms sorted DESC put matching rows first. Pipes separate glosses and "; "
			// separates meanings inside one, so for "dog" the translation "dog|hound" matches
			// 'dog|%' and lands in the first exact-match tier. The very first key ranks rows
			// without one fixed word ahead of rows containing it. Later tiers fall back to common
			// kanji entries, then shorter readings, commonness and shorter translations.
			return String.format(
					"ORDER BY translation NOT LIKE '%%fuck%%' DESC," +
							// First bias will be toward any exact match
							"translation LIKE '%1$s' OR translation LIKE '%1$s|%%' OR " +
							"translation LIKE '%%|%1$s|%%' OR translation LIKE '%%|%1$s' OR " +
							// Then an exact match among semicolon-separated meanings
							"translation LIKE '%1$s;%%' OR translation LIKE '%%|%1$s;%%' OR " +
							"translation LIKE '%%; %1$s;%%' OR translation LIKE '%%; %1$s' OR " +
							"translation LIKE '%%; %1$s|%%' OR " +
							// Then the beginning of a multi-word translation
							"translation LIKE '%1$s %%' OR translation LIKE '%%|%1$s %%' OR translation LIKE '%%; %1$s %%' OR " +
							"translation LIKE '%% %1$s %%' OR " +
							// Or an ending of a multi-words translation
							"translation LIKE '%% %1$s' OR translation LIKE '%% %1$s|%%' OR " +
							// Or the end of one of several meanings
							"translation LIKE '%% %1$s;%%' DESC," +
							// Then common words written with kanji that match exactly
							"length(kanji) > 0 AND isCommon AND (" +
							// Same exact and semicolon matches as above
							"translation LIKE '%1$s' OR translation LIKE '%1$s|%%' OR " +
							"translation LIKE '%%|%1$s|%%' OR translation LIKE '%%|%1$s' OR " +
							"translation LIKE '%1$s;%%' OR translation LIKE '%%|%1$s;%%' OR " +
							"translation LIKE '%%; %1$s;%%' OR translation LIKE '%%; %1$s' OR " +
							"translation LIKE '%%; %1$s|%%') DESC," +
							"translation LIKE '%1$s' OR translation LIKE '%1$s|%%' OR " +
							"translation LIKE '%%|%1$s|%%' OR translation LIKE '%%|%1$s' DESC," +
							"translation LIKE '%1$s;%%' OR translation LIKE '%%|%1$s;%%' OR " +
							"translation LIKE '%%; %1$s;%%' OR translation LIKE '%%; %1$s' OR " +
							"translation LIKE '%%; %1$s|%%' DESC," +
							"translation LIKE '%1$s %%' OR translation LIKE '%%|%1$s %%' OR " +
							"translation LIKE '%%; %1$s %%' DESC," + "length(furigana) ASC," +
							"isCommon DESC," + "length(translation) ASC LIMIT 100",
					text);
		} else {
			// Ranks Japanese results by exact reading, then reading prefix, then kanji prefix,
			// then entries that have kanji, shorter kanji, common words and shorter translations.
			return "ORDER BY furigana LIKE '" + text + "' DESC," + "furigana LIKE '" +
					text + "%' DESC," + "kanji LIKE '" + text + "%' DESC," +
					"length(kanji) > 0 DESC," + "length(kanji) ASC," + "isCommon DESC," +
					"length(translation) ASC LIMIT 100";
		}
	}

	private String buildWhere(SearchQuery query) {
		final String text = escapeQuotes(query.text);
		if (query.language == Language.English) {
			// A full-text MATCH with a trailing * runs a prefix search on the translation column.
			return "WHERE translation MATCH '" + text + "*'";
		}

		// The script-converted form of the raw text is searched beside it, so either spelling
		// finds rows.
		final String convertedText = escapeQuotes(JapaneseText.convertScript(query.text));
		// Reading search
		if (JapaneseText.isKana(query.text)) {
			// '_%text%_' needs at least one character before and after the text, so a row equal to
			// the text alone is excluded; the leading-wildcard form needs at least one character
			// before the text and the text at the end.
			if (query.hasBothWildcards()) {
				return "WHERE furigana LIKE '_%" + text + "%_' OR furigana LIKE '_%" +
						convertedText + "%_'";
			}
			if (query.hasLeadingWildcard()) {
				return "WHERE furigana LIKE '_%" + text + "' OR furigana LIKE '_%" +
						convertedText + "'";
			}
			// Without wildcards, a single MATCH with OR searches for prefixes of both spellings.
			return "WHERE furigana MATCH '" + text + "* OR " + convertedText + "*'";
		}
		// Kanji search
		if (JapaneseText.isKanji(query.text)) {
			// Kanji text gets no converted form, so only the original text is searched.
			if (query.hasBothWildcards()) {
				return "WHERE kanji LIKE '_%" + text + "%_'";
			}
			if (query.hasLeadingWildcard()) {
				return "WHERE kanji LIKE '_%" + text + "'";
			}
			return "WHERE kanji MATCH '" + text + "*'";
		}
		// Text that is neither all kana nor all kanji searches the kanji column with both
		// spellings.
		if (query.hasBothWildcards()) {
			return "WHERE kanji LIKE '_%" + text + "%_' OR kanji LIKE '_%" + convertedText +
					"%_'";
		}
		if (query.hasLeadingWildcard()) {
			return "WHERE kanji LIKE '_%" + text + "' OR kanji LIKE '_%" + convertedText +
					"'";
		}
		return "WHERE kanji MATCH '" + text + "* OR " + convertedText + "*'";
	}

	private String buildRowidWhere(List<Integer> indexes) {
		StringBuilder where = new StringBuilder();
		// For example, [3, 7] becomes "WHERE rowid=3 OR rowid=7".
		for (int key : indexes) {
			if (where.length() > 0) {
				where.append(" OR ");
			}
			where.append("rowid=").append(key);
		}
		return where.insert(0, "WHERE ").toString();
	}

	@Override
	protected final int getMaxLength() {
		return 30;
	}

	@Override
	protected final DictionaryEntry readResult(Cursor cursor) {
		final int index = cursor.getInt(cursor.getColumnIndex("rowid"));
		final String kanji = cursor.getString(cursor.getColumnIndex("kanji"));
		final String reading = cursor.getString(cursor.getColumnIndex("furigana"));
		final String subscript = cursor.getString(cursor.getColumnIndex("pitch"));
		final String glosses = cursor.getString(cursor.getColumnIndex("translation"));
		// mainclassifier becomes the entry's tags and classifier its per-gloss tags, which
		// DictionaryEntry splits on pipes in step with the translation column.
		final String mainTags = cursor.getString(cursor.getColumnIndex("mainclassifier"));
		final String tags = cursor.getString(cursor.getColumnIndex("classifier"));
		final int common = cursor.getInt(cursor.getColumnIndex("isCommon"));
		return new DictionaryEntry(index, kanji, reading, subscript, glosses, mainTags, tags, common);
	}

	@Override
	protected final String buildQuery() {
		// rowid is selected explicitly because SQLite's * does not include it, and readResult
		// reads it as the entry index.
		return "SELECT *, rowid FROM dictionary " + buildWhere(getQuery()) + buildOrderBy(getQuery());
	}

	@Override
	protected final String buildQueryFromList(List<Integer> indexes) {
		return "SELECT *, rowid FROM dictionary " + buildRowidWhere(indexes) + orderByRowid();
	}
}
