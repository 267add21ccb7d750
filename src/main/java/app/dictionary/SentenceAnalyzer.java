/*
 * Splits a Japanese text into dictionary words from left to right, one segment per analyzeNext
 * call, until isFinished. Each step first tries particles and table prefixes. It then tries the
 * longest head of up to 8 characters that is a table word, a direct dictionary match, or, when it
 * ends in a known ending, a match after undoing conjugations with rules from a raw resource table.
 * Candidate flags limit which rules may apply next and which part-of-speech labels a dictionary
 * row may have. The remaining text, the consumed count and the last segment carry over between
 * steps, and only segments with dictionary words are kept.
 */
package app.dictionary;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.search.SearchDatabase;
import app.text.JapaneseText;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ric.Jsho.R;

final class SentenceAnalyzer extends SearchDatabase
{
	/**
	 * Deinflection rules, sorted after loading so rules of special conjugations come last.
	 */
	private List rules = new ArrayList();
	private String text;
	/**
	 * Number of characters already removed from the front of the text; it gives word offsets in
	 * RelatedWords.
	 */
	private int consumed = 0;
	private String[] stopWords;
	private String[] exactWords;
	private String[] prefixes;
	private String singleChars;
	private String particleChars;
	private String endingChars;
	private String[] sentenceExceptions;
	private List results = new ArrayList();
	/**
	 * Text of the previous segment; it is null before the first step, so no table prefix can match
	 * there.
	 */
	private String lastMatch;

	public SentenceAnalyzer(Context context, String text)
	{
		super(context);
		this.text = text;
		// The table is read in the constructor, so every header field is set before any analysis
		// step.
		loadDeinflectionTable(context);
	}
	
	// returns sorted list of deinflected parts
	private List deinflect(String query)
	{
		// The plain form is added as a seed, and applyRules only appends, so index 0 is removed
		// afterwards; analyzeAt queries the plain form on its own. The sort puts candidates whose
		// first rule is special last, then longer forms first, then sentence exceptions first.
		List parts = new ArrayList();
		parts.add(new Candidate(query));
		applyRules(parts, 0);
		parts.remove(0);
		Collections.sort(parts);
		return parts;
	}

	// returns dictionary matches for the candidate that fit its part of speech
	private List queryCandidate(Candidate candidate, SQLiteDatabase db) throws Exception
	{
		List matches = new ArrayList();

		Cursor cursor;
		// Sort order: kana-only entries (empty kanji) whose furigana equals the candidate come
		// first, then entries usually written in kana with that furigana, then common entries.
		try
		{
			// match by kanji or furigana; the candidate is bound as a value, not spliced into the SQL
			cursor = db.rawQuery(
				"SELECT *, rowid FROM dictionary " +
					"WHERE dictionary MATCH ? " +
					"ORDER BY " +
					"(kanji LIKE '' AND furigana LIKE ?)" +
					" DESC," +
					"(furigana LIKE ? AND classifier LIKE '%usually written using kana%')" +
					" DESC," +
					"isCommon DESC",
				new String[] { "kanji:" + candidate.current + " OR furigana:" + candidate.current, candidate.current, candidate.current });
		}
		catch (Exception ex)
		{
			throw new Exception("Invalid sentence query error: " + candidate.current);
		}
		try
		{
			cursor.moveToFirst();
			while (!cursor.isAfterLast())
			{
				String partOfSpeech = cursor.getString(cursor.getColumnIndex("mainclassifier"));
				// Rows whose mainclassifier does not fit the candidate's flags are skipped; a
				// plain candidate accepts every row.
				if(!candidate.matchesPartOfSpeech(partOfSpeech))
				{
					cursor.moveToNext();
					continue;
				}
				
				int id = cursor.getInt(cursor.getColumnIndex("rowid"));
				String kanji = cursor.getString(cursor.getColumnIndex("kanji"));
				String furigana = cursor.getString(cursor.getColumnIndex("furigana"));
				String accents = cursor.getString(cursor.getColumnIndex("pitch"));
				String meaning = cursor.getString(cursor.getColumnIndex("translation"));
				String classifier = cursor.getString(cursor.getColumnIndex("classifier"));
				int isCommon = cursor.getInt(cursor.getColumnIndex("isCommon"));
				// Each row gets its own RelatedWords built from the same trace and text span.
				DictionaryEntry.RelatedWords relatedWords = buildRelatedWords(candidate);
				DictionaryEntry match = new DictionaryEntry(id, kanji, furigana, accents, meaning, partOfSpeech, classifier, isCommon, relatedWords);
				matches.add(match);
				cursor.moveToNext();
			}
		}
		catch (Exception ex)
		{
			throw new Exception("Database sentence search error: " + candidate.current);
		}
		finally
		{
			// The cursor is closed even when reading a row fails.
			cursor.close();
		}
		return matches;
	}

	/**
	 * Returns the length of a leading segment that needs no lookup: 1 for を or a particle
	 * character, the length of the first matching table prefix when the previous segment allows
	 * one, and 0 otherwise. The text must not be empty.
	 */
	private int matchPrefix(String text)
	{
		String head = text.substring(0, 1);
		
		// particles and を are matched on their own
		if (head.equals("を") || particleChars.contains(head))
			return 1;

		// The previous segment is passed as the argument, so both the こと test and the
		// last-character test look at it.
		if(lastMatch != null)
			if(isAllowedAfterLast(lastMatch))
				for (String prefix : prefixes)
					if (text.startsWith(prefix))
						return prefix.length();
		
		return 0;
	}
	
	private boolean isStopWord(String query)
	{
		for(String word : stopWords)
			if(query.equals(word))
				return true;
		return false;
	}
	
	private boolean hasEnding(String query)
	{
		// The query is never empty here, since analyzeAt tries heads of at least one character.
		String tail = query.substring(query.length() - 1);
		// known ending at query end
		// treat as valid sentence candidate
		return endingChars.contains(tail);
	}
	
	private boolean isAllowedAfterLast(String next)
	{
		// True when the argument is こと, or when the last segment ends in kana that is not a
		// particle character; a segment ending in kanji gives false.
		char lastCh = lastMatch.charAt(lastMatch.length() -1);
		
		if(next.equals("こと"))
		   return true;
		
		if(JapaneseText.isKanaChar(lastCh))
			if(!particleChars.contains(String.valueOf(lastCh)))
				return true;

		return false;
	}

	// check if prefixed exclusive-word
	private boolean isKnownWord(String query)
	{
		// Table prefixes, exact words and listed single characters each count as a segment with no
		// database lookup.
		for(String word: prefixes)
			if(query.equals(word))
				return true;
		
		for(String word : exactWords)
			if(query.equals(word))
				return true;

		if(query.length() == 1 && singleChars.contains(query))
			return true;

		return false;
	}

	// applies every matching rule to the last candidate, recursing up to 5 levels deep
	private void applyRules(List deinflections, int currentLevel)
	{
		// Levels 0 through 5 each apply one rule, so a chain can hold up to six rules.
		if (currentLevel > 5)
			return;
		
		Candidate word = (Candidate)deinflections.get(0);

		// The last candidate is read once before the loop, so every rule is tried on the same
		// candidate even as recursion appends more.
		Candidate lastDeinflection = (Candidate)deinflections.get(deinflections.size() - 1);
		for (DeinflectionRule rule : (List<DeinflectionRule>) rules)
		{
			if (!lastDeinflection.matchesConjugation(rule.conjugation))
				continue;

			// rule.from is a regex anchored at the end by \Z, so only a suffix is replaced: from
			// "た" to "る" turns "食べた" into "食べる".
			String inflection = lastDeinflection.current.replaceAll(rule.from + "\\Z", rule.to);
			// The new candidate keeps the original surface form, extends the trace with this
			// rule's conjugation and takes the rule's flags.
			List tracePath = new ArrayList(lastDeinflection.trace);
			tracePath.add(rule.conjugation);
			Candidate newDeinflection = new Candidate(word.original, inflection, tracePath, rule.ruleFlags);

			// An unchanged string means the suffix did not match; a duplicate (same form and
			// flags) is skipped, which also stops rules from looping.
			if (inflection.equals(lastDeinflection.current) || deinflections.contains(newDeinflection))
				continue;

			deinflections.add(newDeinflection);
			applyRules(deinflections, currentLevel + 1);
		}
	}

	private void loadDeinflectionTable(Context ctx)
	{
		// The header is read before the rules, and any IOException becomes a RuntimeException, so
		// construction fails.
		try
		{
			InputStream in = ctx.getResources().openRawResource(R.raw.deinflection_table);
			Charset utf8 = Charset.forName("UTF-8");
			InputStreamReader streamReader = new InputStreamReader(in, utf8);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			
			readHeader(bufferedReader);
			readRules(bufferedReader);

			bufferedReader.close();
			streamReader.close();
			in.close();
		}
		catch (IOException err)
		{
			throw new RuntimeException("Data load error");
		}
	}

	private void readRules(BufferedReader bufferedReader) throws IOException
	{
		Conjugation currentConjugation = null;
		for (String line = bufferedReader.readLine(); line != null; line = bufferedReader.readLine())
		{
			if (line.startsWith("#")) // comment
				continue;

			// The -1 limit keeps empty fields, so "x\t\t1" splits into ["x", "", "1"] and an empty
			// replacement survives.
			String[] parts = line.split("\\t", -1);

			// A line starting with "-" opens a new conjugation, and the rule lines after it use
			// that conjugation.
			if(line.startsWith("-"))
			{
				// header -> label (1 TAB deinflection flags)
				currentConjugation = new Conjugation(parts[0].substring(20), Byte.valueOf(parts[1]));
			}
			else
			{
				// rule -> base (1 TAB) deinflected (2 TAB) rule flags
				DeinflectionRule deinflection = new DeinflectionRule(parts[0], parts[1], currentConjugation, Byte.valueOf(parts[2]));
				rules.add(deinflection);
			}
		}
		
		// Collections.sort is stable, so file order is kept within the non-special and special
		// groups.
		Collections.sort(rules);
	}

	/**
	 * Reads the first seven non-comment lines into the tables, in a fixed order. A comment line's
	 * continue jumps to the loop condition without incrementing sectionIndex, so comments do not
	 * use up a section. Character tables stay strings tested with contains; word tables are
	 * tab-split.
	 */
	private void readHeader(BufferedReader bufferedReader) throws IOException
	{
		String sectionLine;
		int sectionIndex = 0;
		do
		{
			sectionLine = bufferedReader.readLine();

			if (sectionLine.startsWith("#")) // comment
				continue;

			switch (sectionIndex)
			{
				case 0: // particleChars
					particleChars = sectionLine;
					break;
				case 1: // prefixes
					prefixes = sectionLine.split("\\t", -1);
					break;
				case 2: // singleChars
					singleChars = sectionLine;
					break;
				case 3: // exactWords
					exactWords = sectionLine.split("\\t", -1);
					break;
				case 4: // endingChars
					endingChars = sectionLine;
					break;
				case 5: // stopWords
					stopWords = sectionLine.split("\\t", -1);
					break;
				case 6: // sentenceExceptions
					sentenceExceptions = sectionLine.split("\\t", -1);
					break;
			}
			sectionIndex++;
		}
		while (sectionIndex != 7);
	}

	private DictionaryEntry.RelatedWords buildRelatedWords(Candidate candidate)
	{
		// reverse related word strings
		String[] labels = new String[candidate.trace.size()];
		// The trace is in the order rules were applied; the labels are reversed so the last rule
		// applied comes first.
		for(int t = 0; t < candidate.trace.size(); t++)
			labels[t] = ((Conjugation)candidate.trace.get(candidate.trace.size() - 1 - t)).label;
		// consumed is updated only after analyzeAt returns, so it still marks the segment start:
		// with consumed 3 and original "食べた", the span is 3 to 6.
		return new DictionaryEntry.RelatedWords(labels, consumed, consumed + candidate.original.length());
	}

	/**
	 * Tries heads from longest to shortest, capped at maxLength, so a 10-character text tries 8,
	 * 7, down to 1. The first head that is a table word, has direct matches, or has deinflected
	 * matches wins; otherwise one character becomes an unknown segment with no words.
	 */
	private AnalysisSegment analyzeAt(SQLiteDatabase db) throws Exception
	{
		final int maxLength = 8;
		int prefixMatchLength = matchPrefix(text);
		if (prefixMatchLength > 0)
		{
			String matchedPart = text.substring(0, prefixMatchLength);
			return new AnalysisSegment(matchedPart);
		}
		
		int endPosition = Math.min(text.length(), maxLength);
		for (int i = endPosition; i > 0; i--)
		{
			String head = text.substring(0, i);

			if (isKnownWord(head))
			{
				return new AnalysisSegment(head);
			}
			
			List matches = new ArrayList();
			
			// Stop words skip the direct lookup but can still be matched through deinflection.
			boolean isStopWord = isStopWord(head);
			if(!isStopWord)
			{
				Candidate kanjiCandidate = new Candidate(head);
				matches = queryCandidate(kanjiCandidate, db);
				if (matches.size() > 0)
				{
					return new AnalysisSegment(head, matches);
				}
			}

			if (hasEnding(head))
			{
				List<Candidate> deinflected = deinflect(head);
				for (Candidate candidate : deinflected)
				{
					List deinflectedMatches = queryCandidate(candidate, db);
					// Rows are appended in candidate sort order, so rows of better-ranked
					// candidates come first.
					matches.addAll(deinflectedMatches);
				}
				if (matches.size() > 0)
				{
					return new AnalysisSegment(head, matches);
				}
			}
		}

		// unknown
		return new AnalysisSegment(text.substring(0, 1));
	}

	/**
	 * Opens the readable database for each step and closes it in finally. Every branch of
	 * analyzeAt returns at least one character, so each call shortens the text and the loop ends.
	 * Calling it after isFinished would fail, since matchPrefix reads the first character.
	 */
	public final void analyzeNext() throws Exception
	{
		SQLiteDatabase db = getReadableDatabase();
		try
		{
			AnalysisSegment breakdown = analyzeAt(db);
			if (breakdown.words.size() > 0)
			{
				// Particles, table words and unknown characters are not reported, but they still
				// advance the text and become lastMatch.
				results.add(breakdown);
			}
			
			text = text.substring(breakdown.text.length());
			consumed += breakdown.text.length();
			lastMatch = breakdown.text;
		}
		finally
		{
			db.close();
		}
	}
	
	public final List getResults()
	{
		// Returns the live list that later steps keep appending to.
		return results;
	}

	public final boolean isFinished()
	{
		return text.length() == 0;
	}

	/**
	 * text is the span a step consumed; words holds its DictionaryEntry matches and is empty for
	 * segments found without a lookup.
	 */
	public final static class AnalysisSegment
	{
		public final String text;
		public final List words;

		public AnalysisSegment(String text)
		{
			this(text, new ArrayList());
		}

		public AnalysisSegment(String text, List words)
		{
			this.text = text;
			this.words = words;
		}
	}

	private final class DeinflectionRule implements Comparable
	{
		public final String from;
		public final String to;
		public final Conjugation conjugation;
		public final byte ruleFlags;

		public DeinflectionRule(String from, String to, Conjugation conjugation, byte flags)
		{
			this.from = from;
			this.to = to;
			this.conjugation = conjugation;
			ruleFlags = flags;
		}

		/**
		 * Only separates special from non-special rules; any other pair compares equal.
		 */
		public final int compareRules(DeinflectionRule other)
		{
			// rules of special conjugations sort last
			if (!this.conjugation.isSpecial() && other.conjugation.isSpecial())
				return -1;
			else if (this.conjugation.isSpecial() && !other.conjugation.isSpecial())
				return 1;
			
			return 0;
		}
		
		@Override
		public int compareTo(Object otherObj)
		{
			DeinflectionRule other = (DeinflectionRule)otherObj;
			return compareRules(other);
		}
	}
	
	/**
	 * Uses the same bit masks as Candidate, so a candidate's flags can be matched bit for bit
	 * against a conjugation's.
	 */
	private final class Conjugation
	{
		public final String label;
		private final byte flags;

		public Conjugation(String label, byte flags)
		{
			this.label = label;
			this.flags = flags;
		}

		private boolean isGodan()
		{
			return (flags & 2) != 0;
		}
		
		private boolean isAdjective()
		{
			return (flags & 4) != 0;
		}
		
		private boolean isIchidan()
		{
			return (flags & 1) != 0;
		}
		
		private boolean isKuru()
		{
			return (flags & 8) != 0;
		}
		
		private boolean isSuru()
		{
			return (flags & 16) != 0;
		}
	
		private boolean isSpecial()
		{
			return (flags & 32) != 0;
		}
	}
	
	/**
	 * original is the surface head, current is the deinflected form, trace lists the conjugations
	 * applied, and flags come from the last rule, or 0 for the plain form.
	 */
	private final class Candidate implements Comparable
	{
		public final String original;
		public final String current;
		public final List trace;
		private final byte flags;

		public Candidate(String original, String current, List trace, byte flags)
		{
			this.original = original;
			 this.current = current;
			this.trace = trace;
			this.flags = flags;
		}

		public Candidate(String current)
		{
			this(current, current, new ArrayList(), (byte)0);
		}

		private boolean matchesConjugation(Conjugation conjugation)
		{
			// examine deinflected part of speech
			if(isPlain())
				return true;
			if(isIchidan() && conjugation.isIchidan())
				return true;
			if(isGodan() && conjugation.isGodan())
				return true;
			if(isAdjective() && conjugation.isAdjective())
				return true;
			if(isKuru() && conjugation.isKuru())
				return true;
			if(isSuru() && conjugation.isSuru())
				return true;
			if(isSpecial() && conjugation.isSpecial())
				return true;

			return false;
		}

		private boolean matchesPartOfSpeech(String partOfSpeech)
		{
			// examine dictionary match part of part of speech
			if(isPlain())
				return true;
			// Part-of-speech checks are substring tests on the row's mainclassifier label.
			if(isIchidan() && partOfSpeech.contains("Ichidan verb"))
				return true;
			if(isGodan() && 
				(partOfSpeech.contains("Godan verb") 
				|| partOfSpeech.contains("iku/yuku verb")
				|| partOfSpeech.contains("irregular ru verb") || partOfSpeech.contains("aru verb")))
				return true;
			if(isAdjective() && partOfSpeech.contains("adj-i"))
				return true;
			if(isKuru() && partOfSpeech.contains("kuru verb"))
				return true;
			if(isSuru() && partOfSpeech.contains("suru verb"))
				return true;
			
			return false;
		}

		private boolean firstIsSpecial()
		{
			// Looks at the first rule applied, not the last.
			return trace.size() > 0 && ((Conjugation)trace.get(0)).isSpecial();
		}
		
		private boolean isGodan()
		{
			return (flags & 2) != 0;
		}
		
		private boolean isAdjective()
		{
			return (flags & 4) != 0;
		}
		
		private boolean isIchidan()
		{
			return (flags & 1) != 0;
		}

		private boolean isKuru()
		{
			return (flags & 8) != 0;
		}
		
		private boolean isPlain()
		{
			return flags == 0;
		}
		
		private boolean isSpecial()
		{
			return (flags & 32) != 0;
		}

		private boolean isSentenceException()
		{
			for(String word : sentenceExceptions)
				if(current.equals(word))
					return true;
			return false;
		}

		private boolean isSuru()
		{
			return (flags & 16) != 0;
		}
		
		private int compareCandidates(Candidate other)
		{
			if(!this.firstIsSpecial() && other.firstIsSpecial())
				return -1;
			if(this.firstIsSpecial() && !other.firstIsSpecial())
				return 1;

			// longer deinflection sorts first
			if(this.current.length() > other.current.length())
				return -1;
			if(this.current.length() < other.current.length())
				return 1;
			
			// sentence exceptions sort first
			if(this.isSentenceException() && !other.isSentenceException())
				return -1;
			if(!this.isSentenceException() && other.isSentenceException())
				return 1;
			
			return 0;
		}

		@Override
		public int compareTo(Object otherObj)
		{
			Candidate other = (Candidate)otherObj;
			return compareCandidates(other);
		}
		
		@Override
		public final boolean equals(Object obj)
		{
			if(!(obj instanceof Candidate))
				return false;
			Candidate cast = (Candidate)obj;
			
			// Only current and flags are compared, so two rule paths that reach the same form with
			// the same flags count as one in applyRules.
			if(!this.current.equals(cast.current))
				return false;
			return flags == cast.flags;
		}
	}
}
