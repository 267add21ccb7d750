package ric.Jsho.Activities.Bookmarks;

import android.app.Activity;

import app.dictionary.DictionaryPager;
import app.dictionary.DictionaryQuery;
import app.search.SearchEngine;
import app.search.SearchTaskManager;

import java.util.List;

/**
 * Task that loads the bookmarked words and kanji
 */
final class BookmarksLoader extends SearchTaskManager.SearchTask
{
    // stores used to load list
    private final DictionaryPager wordStore;
    private final DictionaryQuery kanjiStore;

    // words/kanji to load
    private final List wordIds;
    private final List kanjiIds;

    /**
     * Type 2 is what BookmarksActivity checks with isRunning before starting another load.
     */
    public BookmarksLoader(Activity parent, List wordIds, List kanjiIds)
    {
        // task type 2 marks a bookmark load task
        super(parent, 2);

        // create stores
        wordStore = new DictionaryPager(parent);
        kanjiStore = new DictionaryQuery(parent);

        this.wordIds = wordIds;
        this.kanjiIds = kanjiIds;
    }

    /**
     * Loads bookmark search stores
     *
     * @param params Variable length array of parameter values
     * @return Word store and kanji store holding the loaded bookmarks
     * @throws Exception If either store fails to load
     */
    protected SearchEngine[] loadStores(Void... params) throws Exception
    {
        try
        {
            // load words
            if(!wordIds.isEmpty())
                wordStore.searchForList(wordIds);

            // load kanji
            if(!kanjiIds.isEmpty())
                kanjiStore.searchForList(kanjiIds);
        }
        catch(Exception ex)
        {
            // Any store failure is reported as a single generic exception.
            throw new Exception("Bookmarks load error");
        }

        // Word store first, then kanji; the activity's load callback relies on this order.
        return new SearchEngine[]{wordStore, kanjiStore};
    }

    @Override
    protected Object runInBackground(Object[] params)throws Exception
    {
        return loadStores((Void[]) params);
    }
}
