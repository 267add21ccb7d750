/*
 * Finds the kanjiDictionary rows for every kanji character in the query text and reads them
 * through DictionaryQuery's row reader. buildQuery extracts the kanji, matches any of them, and
 * sorts rows in the order the characters appear.
 */
package app.dictionary;

import android.content.Context;

import app.text.JapaneseText;

public final class KanjiCharQuery extends DictionaryQuery
{
	public KanjiCharQuery(Context ctx){super(ctx);}

	/**
	 * Each character adds a "kanji LIKE 'x' DESC" key, so "日本" gives "ORDER BY kanji LIKE '日'
	 * DESC,kanji LIKE '本' DESC" and the row for 日 comes first.
	 */
	private String buildKanjiOrder(char[] kanjiChars)
	{
		StringBuilder builder = new StringBuilder();
		for (char kanjiChar : kanjiChars)
		{
			if (builder.length() > 0)
				builder.append(",");

			builder.append("kanji LIKE '")
					.append(kanjiChar)
					.append("' DESC");
		}
		return builder.insert(0, "ORDER BY ").toString();
	}

	/**
	 * Joins the characters with OR, so a row matching any one of them is returned.
	 */
	private String buildKanjiMatch(char[] kanjiChars)
	{
		StringBuilder builder = new StringBuilder();
		for (char kanjiChar : kanjiChars)
		{
			if(builder.length()>0)
			{
				builder.append(" OR ");
			}
			builder.append(kanjiChar);
		}
		return builder.insert(0, "WHERE kanji MATCH '").append("'").toString();
	}

	@Override
	protected final String buildQuery()
	{
		char[] kanjiChars = JapaneseText.extractKanji(getQuery().text).toCharArray();
		// A word without kanji has nothing to match, and an empty MATCH is invalid SQL.
		if (kanjiChars.length == 0)
			return "SELECT *, rowid FROM kanjiDictionary WHERE 0";
		return "SELECT *, rowid FROM kanjiDictionary "
				.concat(buildKanjiMatch(kanjiChars))
				.concat(buildKanjiOrder(kanjiChars));
	}
}
