/*
 * Runs a dictionary search on the background worker from SearchTaskManager, and when the word
 * search finds nothing, falls back to splitting the text into words with SentenceAnalyzer. The
 * same engine is the input and the return value, and any sentence matches are written back into it
 * through setResults. The analyzer gets the application context rather than the activity.
 */
package app.dictionary;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.search.Language;
import app.search.SearchEngine;
import app.search.SearchQuery;
import app.search.SearchTaskManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SearchTask extends SearchTaskManager.SearchTask<Void, Void, SearchEngine>
{
	private final Context appContext;
	private final SearchEngine searcher;
	private final SearchQuery query;

	public SearchTask(Activity activity, SearchEngine searcher, SearchQuery query, int searchID)
	{
		super(activity, searchID);
		// The application context outlives the activity, so it is the one handed to the analyzer's
		// database.
		this.appContext = activity.getApplicationContext();
		this.searcher = searcher;
		this.query = query;
	}

	@Override
	protected final SearchEngine runInBackground(Void... input) throws Exception
	{
		Log.i("Searcher", "Starting search: dictionary");
		searcher.executeQuery(query);
		Log.i("Searcher", "Finished search: dictionary");

		if(searcher.getResults().size() == 0)
		{
			// skip english and wildcard searches
			if(shouldAnalyzeSentence())
			{
				Log.i("Searcher", "No results found, start analyzing as sentence");
				long start = System.currentTimeMillis();
				SentenceAnalyzer sentenceAnalyzer = new SentenceAnalyzer(appContext, query.text);
				// Each analyzeNext call consumes one segment; cancellation is checked between
				// steps, so a cancelled task stops early with whatever segments were found.
				while(!sentenceAnalyzer.isFinished() && !isCancelled())
				{
					sentenceAnalyzer.analyzeNext();
				}
				List results = sentenceAnalyzer.getResults();
				showSentenceResults(searcher, results);
				long time = System.currentTimeMillis() - start;
				Log.i("Searcher", "Finished sentence analyzing in: " + time + " ms");
			}
		}
		return searcher;
	}

	private boolean shouldAnalyzeSentence()
	{
		return !query.hasTrailingWildcard() && !query.hasLeadingWildcard() &&
				query.language != Language.English;
	}

	private void showSentenceResults(SearchEngine dictionary, List results)
	{
		// One segment: all of its candidate words replace the results in Substitute mode. Several
		// segments: the first, best-ranked word of each, in text order, in Sentence mode. No
		// segments: the results stay empty.
		if (results.size() == 1)
		{
			List<DictionaryEntry> matches = ((SentenceAnalyzer.AnalysisSegment) results.get(0)).words;
			dictionary.setResults(matches, SearchEngine.SearchMode.Substitute);
		}
		else if (results.size() > 1)
		{
			List<DictionaryEntry> matches = new ArrayList<DictionaryEntry>();
			for (Iterator s = results.iterator(); s.hasNext(); )
			{
				SentenceAnalyzer.AnalysisSegment sentenceSegment = (SentenceAnalyzer.AnalysisSegment) s.next();
				// Every reported segment has at least one word, because analyzeNext only keeps
				// segments with words.
				DictionaryEntry match = (DictionaryEntry) sentenceSegment.words.get(0);
				matches.add(match);
			}
			dictionary.setResults(matches, SearchEngine.SearchMode.Sentence);
		}
	}
}
