/*
 * Walks a word search's results in the background and asks each DictionaryEntry for its gloss
 * span, using the query's unescaped text as the filter. The work is done ahead of display, and the
 * task produces no result.
 */
package ric.Jsho.Activities.Dictionary;

import android.app.Activity;

import app.dictionary.DictionaryPager;
import app.dictionary.DictionaryEntry;
import app.search.SearchEngine;

import tasks.ActivityTask;

import activity.AdapterSettings;

final class EntryLoadTask extends ActivityTask<DictionaryPager, Void, Void> {
    private final AdapterSettings settings;

    public EntryLoadTask(Activity activity, AdapterSettings settings) {
        super(activity);

        this.settings = settings;
    }

    @Override
    protected Void runInBackground(DictionaryPager... pagers) {
        return loadEntries(pagers);
    }

    protected final Void loadEntries(DictionaryPager... pagers) {
        SearchEngine engine = pagers[0];
        final String filter = engine.getQuery().getUnescapedText();

        // Cancellation is checked before each entry, so an entry already being processed finishes.
        // Only pagers[0] is used.
        for (int i = 0; i < engine.getResults().size(); i++) {
            if (!isCancelled())
                ((DictionaryEntry) engine.getResults().get(i)).getGlossSpan(settings, filter);
            else
                break;
        }

        return null;
    }
}
