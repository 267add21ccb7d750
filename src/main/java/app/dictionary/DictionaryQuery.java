/*
 * Builds SQL for searching the kanjiDictionary table and turns each result row into a KanjiEntry.
 * buildQuery joins a WHERE clause chosen by the query language with an ORDER BY that ranks closer
 * matches first and stops at 100 rows. English text is prefix-matched against meanings; other text
 * is matched as readings when it is all kana, and otherwise character by character against kanji.
 * buildQueryFromList instead fetches given rowids in rowid order. These override hooks of the
 * SearchEngine base, and getQuery supplies the current query.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;

import app.search.Language;
import app.search.SearchQuery;
import app.text.JapaneseText;

import java.util.Iterator;
import java.util.List;

public class DictionaryQuery extends DictionaryBase
{
	public DictionaryQuery(Context ctx)
	{
		super(ctx);
	}

	// doubles single quotes so the text stays inside its SQL literal
	private static String escapeQuotes(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Joins ids into OR-ed "rowid=N" terms, so [3, 7] gives "WHERE rowid=3 OR rowid=7"; each
	 * element must be an Integer or the cast throws.
	 */
	private String buildRowidWhere(List ids)
	{
		StringBuilder whereBuilder = new StringBuilder();
		for (Iterator i = ids.iterator(); i.hasNext(); )
		{
			int id = (Integer) i.next();
			if (whereBuilder.length() > 0)
			{
				whereBuilder.append(" OR ");
			}
			whereBuilder.append("rowid=").append(id);
		}
		// The prefix is inserted after the loop so the separator check sees only the terms.
		return whereBuilder.insert(0, "WHERE ").toString();
	}

	/**
	 * English ranking keys, in order: the text is a whole |-separated meaning or a whole word
	 * inside one; then it is a whole meaning; then a meaning starts with the text and a space;
	 * then graded rows first, lowest grade first. In the format, %% becomes a literal LIKE
	 * wildcard and %1$s repeats the escaped text, so "eat" puts "eat|consume" ahead of "eaten".
	 */
	private String buildOrderClause(SearchQuery query)
	{
		if (query.language == Language.English)
		{
			return String.format(
					"ORDER BY meaning LIKE '%%|%1$s|%%' OR meaning LIKE '%1$s|%%' OR meaning LIKE '%%|%1$s' OR meaning LIKE '%1$s' OR meaning LIKE '%1$s %%' OR meaning LIKE '%%|%1$s %%' OR meaning LIKE '%% %1$s|%%' OR meaning LIKE '%% %1$s %%' DESC," +
							"meaning LIKE '%%|%1$s|%%' OR meaning LIKE '%1$s|%%' OR meaning LIKE '%%|%1$s' OR meaning LIKE '%1$s' DESC," +
							"meaning LIKE '%1$s %%' DESC," +
							"grade > 0 DESC, grade ASC LIMIT 100",
					escapeQuotes(query.text)
			);
		}
		else
		{
			// ong columns are compared against the katakana form of the text, kun columns against
			// the text itself.
			String onReading = JapaneseText.toKatakana(query.text);
			// A reading that equals the text, or is the first, last or a middle item of a
			// |-separated list, ranks first; graded rows follow by ascending grade.
			return String.format(
					"ORDER BY kun LIKE '%1$s' OR ong LIKE '%2$s' OR kun LIKE '%1$s|%%' OR ong LIKE '%2$s|%%' OR kun LIKE '%%|%1$s' OR ong LIKE '%%|%2$s' OR kun LIKE '%%|%1$s|%%' OR ong LIKE '%%|%2$s|%%' DESC," +
							"grade > 0 DESC, grade ASC LIMIT 100",
					escapeQuotes(query.text),
					escapeQuotes(onReading)
			);
		}
	}

	private String buildWhereClause(SearchQuery query)
	{
		if (query.language == Language.English)
		{
			// The trailing * makes this a full-text prefix search, so 'eat*' also matches "eaten".
			return "WHERE meaning MATCH '" + escapeQuotes(query.text) + "*'";
		}
		else
		{
			// Punctuation and whitespace are stripped for the match, but the kana test below still
			// looks at the unfiltered text.
			String filtered = query.text.replaceAll("[!@#&+/:;\"\\s]", "");
			if (JapaneseText.isKana(query.text))
				return buildKanjiDictionaryWhere(filtered);
			else
				return buildKanjiWhere(filtered);
		}
	}

	/**
	 * Each character becomes its own OR term, so "日本" gives "WHERE kanji MATCH '日 OR 本'" and a row
	 * for any one character is returned; a quote character is doubled inline.
	 */
	private String buildKanjiWhere(String query)
	{
		char[] kanjiList = query.toCharArray();
		StringBuilder searchBuilder = new StringBuilder();
		for (char ch : kanjiList)
		{
			if(searchBuilder.length()>0)
			{
				searchBuilder.append(" OR ");
			}
			if (ch == '\'')
				searchBuilder.append("''");
			else
				searchBuilder.append(ch);
		}
		return searchBuilder.insert(0, "WHERE kanji MATCH '").append("'").toString();
	}

	/**
	 * kun is searched in hiragana and ong in katakana, each as a column-scoped prefix term: "たべ"
	 * gives "MATCH 'kun:たべ* OR ong:タベ*'".
	 */
	private String buildKanjiDictionaryWhere(String query)
	{
		String correctedKana = JapaneseText.toHiragana(query);
		String correctedReading = JapaneseText.toKatakana(correctedKana);
		return "WHERE kanjiDictionary MATCH 'kun:"
				+ escapeQuotes(correctedKana)
				+ "* OR ong:"
				+ escapeQuotes(correctedReading)
				+ "*'";
	}

	@Override
	protected final int getMaxLength()
	{
		// Same cap as the LIMIT 100 in the order clauses.
		return 100;
	}

	@Override
	protected final KanjiEntry readResult(Cursor reader)
	{
		// rowid is read by name because both SELECTs add it explicitly; SQLite's * does not
		// include it.
		int id = reader.getInt(reader.getColumnIndex("rowid"));

		String kanji = reader.getString(reader.getColumnIndex("kanji"));
		String meaning = reader.getString(reader.getColumnIndex("meaning"));
		int grade = reader.getInt(reader.getColumnIndex("grade"));
		int jlpt = reader.getInt(reader.getColumnIndex("jlpt"));
		int frequency = reader.getInt(reader.getColumnIndex("frequency"));
		int strokes = reader.getInt(reader.getColumnIndex("strokes"));
		String kun = reader.getString(reader.getColumnIndex("kun"));
		String ong = reader.getString(reader.getColumnIndex("ong"));

		return new KanjiEntry(id, kanji, meaning, grade, jlpt, frequency, strokes, kun, ong);
	}

	@Override
	protected String buildQuery()
	{
		String result = "SELECT *, rowid FROM kanjiDictionary ";
		result += buildWhereClause(getQuery());
		result += buildOrderClause(getQuery());
		return result;
	}

	@Override
	protected final String buildQueryFromList(List ids)
	{
		// Same SELECT as buildQuery, but with no ranking and no limit.
		String whereClause = "SELECT *, rowid FROM kanjiDictionary ";
		whereClause += buildRowidWhere(ids);
		whereClause += rowidOrderClause();
		return whereClause;
	}

	private String rowidOrderClause()
	{
		return " ORDER BY rowid ASC";
	}
}
