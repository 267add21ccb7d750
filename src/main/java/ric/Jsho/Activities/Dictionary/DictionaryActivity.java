/*
 * Runs the dictionary search screen. A typed, shared or intent-supplied query is validated,
 * recorded in history and handed to SearchTaskManager as a background loader for the mode the
 * action bar list selects: words through DictionaryPager or kanji through DictionaryQuery. Loaded
 * engines go to WordResultAdapter or KanjiResultAdapter. refreshView then decides which adapter
 * the list shows, its filter, the substitute message and whether a load still has to be queued.
 * Word results then get an EntryLoadTask pass over their glosses, which is cancelled on pause and
 * on a new search. filterMode, currentQuery and the shared AdapterSettings tie these steps
 * together, and saveState and restoreState carry them across rotation.
 */
package ric.Jsho.Activities.Dictionary;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.ads.AdRequest;


import activity.AdapterSettings;
import activity.SearchActivity;
import activity.BaseListActivity;
import activity.ItemChangeListener;

import app.bookmarks.BookmarkStore;

import app.dictionary.DictionaryBase;
import app.dictionary.DictionaryEntry;
import app.dictionary.DictionaryPager;
import app.dictionary.DictionaryQuery;
import app.dictionary.JapaneseQuery;
import app.dictionary.KanjiEntry;
import app.dictionary.SearchTask;

import app.grammar.EntrySource;

import history.HistoryStore;

import app.search.Language;
import app.search.SearchEngine;
import app.search.SearchListAdapter;
import app.search.SearchQuery;
import app.search.SearchTaskManager;

import tasks.LoadErrorCallback;
import tasks.LoadSuccessCallback;

import app.dialog.ErrorDialog;

import app.text.AdsManager;
import app.text.DisplayPrefs;
import app.text.EntryViewBinder;
import app.text.JapaneseText;
import app.text.ViewUtils;

import ric.Jsho.R;
import ric.Jsho.Activities.Bookmarks.BookmarksActivity;
import ric.Jsho.Activities.KanaTable.KanaTableActivity;
import ric.Jsho.Activities.RadicalInput.RadicalInputActivity;
import ric.Jsho.Views.ProgressBarListView;
import ric.Jsho.Views.SubstituteMessageTextView;

public final class DictionaryActivity extends SearchActivity implements ActionBar.OnNavigationListener, BaseListActivity.FuriganaListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, ItemChangeListener, LoadSuccessCallback, LoadErrorCallback {
    private ProgressBarListView resultsList;

    /**
     * One settings object is shared by both result adapters, the navigation adapter and each
     * EntryLoadTask, so a change made through setShowReadings reaches all of them.
     */
    private AdapterSettings settings;
    /**
     * Index of the selected entry in the list SearchTypeAdapter builds. It picks both the mode
     * (below 5 is words) and the filter string through searchTypeAdapter.getValue.
     */
    private int filterMode = 0;

    private SearchTypeAdapter searchTypeAdapter;
    private WordResultAdapter wordAdapter;
    private KanjiResultAdapter kanjiAdapter;

    /**
     * The latest detail load, kept so that onPause and a new search can cancel it.
     */
    private EntryLoadTask loadTask;

    /**
     * The query whose results are shown or pending. It is null before the first accepted search
     * and after a load error, and then refreshView stops the loading indicator instead of queueing
     * a load.
     */
    private JapaneseQuery currentQuery;
    private AdRequest adRequest;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        setupWordActivity(savedInstanceState, R.layout.activity_dictionary, R.menu.dictionary, true);
    }

    @Override
    protected final void onContentReady() {
        super.onContentReady();

        // Order matters here. settings must be read before setupList, whose adapters keep it.
        // setupActionBar creates searchTypeAdapter, which setCurrentQuery and refreshView both
        // use.
        settings = DisplayPrefs.getAdapterSettings(this);

        setupList();
        wireListeners();
        setupActionBar();
    }

    @Override
    protected final Object[] saveState() {
        SearchTaskManager.bindActivity(this);
        
        // The order here must match the indexes restoreState reads: 0 ad request, 1 filter mode, 2
        // query, 3 word engine, 4 kanji engine.
        return new Object[]{ adRequest, filterMode, currentQuery, wordAdapter.getEngine(), kanjiAdapter.getEngine() };
    }

    @Override
    protected final void restoreState(Object[] state) {
        super.restoreState(state);

        SearchTaskManager.executeAll(this, this, this);
        
        // A banner is restored only if one was saved; otherwise adRequest stays unset after
        // rotation.
        if (state[0] != null)
            adRequest = AdsManager.getInstance(this).loadBannerInto(findViewById(R.id.ad), (AdRequest) state[0], DisplayPrefs.getAdapterSettings(this).getHeaderColor());
        filterMode = (Integer) state[1];
        // This goes through setCurrentQuery rather than a plain assignment so the navigation
        // subtitle also shows the restored search text.
        setCurrentQuery((JapaneseQuery) state[2]);
        wordAdapter.setEngine((DictionaryPager) state[3]);
        kanjiAdapter.setEngine((DictionaryQuery) state[4]);
        
        // With the engines back in place, refreshView reattaches the adapter for the restored mode
        // and queues a load only if that adapter still has no engine query.
        refreshView();
        if (getSupportActionBar() != null)
            getSupportActionBar().setSelectedNavigationItem(filterMode);
    }

    @Override
    protected final void onReloadRequested() {
        Intent intent = getIntent();

        adRequest = AdsManager.getInstance(this).loadBanner(findViewById(R.id.ad), DisplayPrefs.getAdapterSettings(this).getHeaderColor());

        // The starting mode comes from DisplayPrefs, given the boolean extra, which defaults to
        // false when absent.
        filterMode = DisplayPrefs.getFilterMode(this, intent.getBooleanExtra("extraIgnoreKanjiDefaultFilter", false));
        if (getSupportActionBar() != null)
            getSupportActionBar().setSelectedNavigationItem(filterMode);

        // Text shared from another app arrives as ACTION_SEND with EXTRA_TEXT, and its language is
        // chosen from the text itself: Japanese if JapaneseText.isJapanese says so, otherwise
        // English. Any other launch reads the query from the extraQuery extra.
        if (intent.getAction() != null && intent.getAction().equals(Intent.ACTION_SEND)) {
            setSearchText(intent.getStringExtra(Intent.EXTRA_TEXT));
            setLanguage(JapaneseText.isJapanese(getSearchText()) ? Language.Japanese : Language.English);
        }
        else {
            setSearchText(intent.getStringExtra("extraQuery"));
        }
        // The query goes through the same validation, duplicate check and history step as a typed
        // search.
        onSearch(getSearchText());
    }

    private void cancelLoadTask() {
        if (loadTask != null)
            loadTask.cancel(true);
    }

    private void cancelSearches() {
        SearchTaskManager.cancelAll();
    }

    private void clearResults() {
        wordAdapter.reset();
        kanjiAdapter.reset();
    }

    private void setCurrentQuery(JapaneseQuery query) {
        currentQuery = query;
        // When the query is cleared, an empty string, not null, reaches the navigation subtitle,
        // and SearchTypeAdapter then hides it.
        searchTypeAdapter.setSearchText(query != null ? query.getSearchText() : "");
    }

    /**
     * Starts a fresh EntryLoadTask over the pager's results. It is called after each word load and
     * on resume, because onPause cancels the running one.
     */
    private void startDetailLoad(DictionaryPager pager) {
        loadTask = new EntryLoadTask(this, settings);
        loadTask.execute(pager);
    }

    // The first five navigation entries are word filters, the rest are kanji filters
    private boolean isWordMode() {
        return (filterMode < 5);
    }

    /**
     * Returns 0 for word mode and 1 for kanji. The same flag is passed to the tasks createLoader
     * builds and to SearchTaskManager.isRunning in refreshView.
     */
    private int searchModeFlag() {
        return !isWordMode() ? 1 : 0;
    }

    private SearchListAdapter currentAdapter() {
        return isWordMode() ? wordAdapter : kanjiAdapter;
    }

    /**
     * Called after each change to filterMode, currentQuery or an adapter's engine, to bring the
     * list, the message and the loading state in line with them.
     */
    private void refreshView() {
        SearchListAdapter adapter = currentAdapter();
        String filter = searchTypeAdapter.getValue(filterMode);

        // The filter is set and the adapter reattached only when the mode's adapter or its filter
        // changed. For example, moving from noun (index 2) to verb (index 4) keeps the word
        // adapter but changes the filter. Otherwise a plain notify is enough.
        if (resultsList.getAdapter() != adapter || !adapter.getFilter().equals(filter)) {
            adapter.setFilter(filter);
            resultsList.setAdapter(adapter);
        }
        else {
            adapter.notifyDataSetChanged();
        }

        SubstituteMessageTextView substituteMessage = findViewById(R.id.txtSubstitute);
        // Sentence mode shows the query text under a label, which onScroll later replaces.
        // Substitute mode shows the possible-matches message built with the query text.
        if (adapter.isSentenceMode()) {
            substituteMessage.setText(getString(R.string.text) + currentQuery.text);
            substituteMessage.setVisibility(View.VISIBLE);
        }
        else if (adapter.isSubstituteMode()) {
            substituteMessage.setText(getString(R.string.no_results_possible_matches, currentQuery.text));
            substituteMessage.setVisibility(View.VISIBLE);
        }
        else {
            substituteMessage.setVisibility(View.GONE);
        }

        // A load is queued only when there is a query, the shown adapter has no engine query yet,
        // and no task for this mode is running. Switching modes reaches this branch too, so the
        // other mode's results are loaded only when first viewed.
        if (adapter.hasEngineQuery() || currentQuery == null) {
            resultsList.setLoading(false);
        }
        else {
            resultsList.setLoading(true);
            if (!SearchTaskManager.isRunning(this, searchModeFlag()))
                SearchTaskManager.enqueue(createLoader(currentQuery));
        }
    }

    @Override
    public final void onLoadSuccess(Object result) {
        // The result's class tells which mode it belongs to: a DictionaryPager is a word result,
        // and any other engine is a kanji one.
        SearchEngine engine = (SearchEngine) result;

        onResultsLoaded(engine);
        // The results are stored first, so even an empty result replaces the adapter's engine
        // before the toast names the searched text.
        if (engine.getResults().size() == 0) {
            int messageId = engine instanceof DictionaryPager ? R.string.no_results_word : R.string.no_results_kanji;

            showToast(getString(messageId, engine.getQuery().getSearchText()));
        }
    }

    @Override
    public final void onLoadError(Exception e) {
        ErrorDialog.showError(this, e);

        // Clearing the query as well as the results makes refreshView stop the loading indicator
        // instead of queueing the same load again.
        setCurrentQuery(null);
        clearResults();
        refreshView();
    }

    private void onResultsLoaded(SearchEngine engine) {
        boolean forWordMode = engine instanceof DictionaryPager;
        (forWordMode ? wordAdapter : kanjiAdapter).setEngine(engine);

        // The view is refreshed only when the result belongs to the mode on screen; a result for
        // the other mode waits in its adapter until the user switches. Word results always get a
        // detail load, even when kanji mode is showing.
        if (forWordMode == isWordMode())
            refreshView();
        if (forWordMode)
            startDetailLoad((DictionaryPager) engine);
    }

    @Override
    public final void onFuriganaToggled(boolean showFurigana) {
        // Both adapters write showRomaji on the same shared settings, and each call also notifies
        // its own list.
        wordAdapter.setShowReadings(showFurigana);
        kanjiAdapter.setShowReadings(showFurigana);
    }

    // Search stuff

    private boolean runSearch(String searchText) {
        // Returns true only for a valid query that differs from currentQuery, which it then makes
        // current. An invalid query shows the validation message and leaves the search box and the
        // current query as they were.
        final JapaneseQuery query = new JapaneseQuery(searchText, DisplayPrefs.getLanguage(this));

        ViewUtils.hideKeyboard(this, getSearchTab());

        try {
            query.validate();
        }
        catch (Exception e) {
            showToast(e.getMessage());
            return false;
        }

        // The search box is rewritten before the duplicate check, so even a repeated query shows
        // the query's search text, or the typed text when Japanese search is off.
        setSearchText(isJapaneseSearchEnabled() ? query.getSearchText() : query.getTypedText());
        if (currentQuery != null && query.isSameQuery(currentQuery))
            return false;

        setCurrentQuery(query);
        return true;
    }

    @Override
    protected final void onSearch(String searchText) {
        // Japanese input switches the language before runSearch builds the query with
        // DisplayPrefs.getLanguage.
        if (JapaneseText.isJapanese(searchText))
            setLanguage(Language.Japanese);
        if (runSearch(searchText)) {
            // A new query drops everything in flight: the detail load, both adapters' results and
            // any queued searches. refreshView then decides whether to queue a loader for the
            // active mode.
            cancelLoadTask();

            HistoryStore.addEntry(this, currentQuery.getSearchText(), currentQuery.language);

            clearResults();
            cancelSearches();
            refreshView();
        }
    }

    /**
     * Word mode pairs a DictionaryPager with SearchTask, and kanji mode pairs a DictionaryQuery
     * with EngineSearchTask. Both report back to onLoadSuccess or onLoadError. The mode is read at
     * call time, so the loader matches the mode refreshView is showing.
     */
    private SearchTaskManager.SearchTask createLoader(SearchQuery query) {
        DictionaryBase loader = isWordMode() ? new DictionaryPager(this) : new DictionaryQuery(this);
        SearchTaskManager.SearchTask task = isWordMode()
                ? new SearchTask(this, loader, query, searchModeFlag())
                : new SearchTaskManager.EngineSearchTask(this, loader, query, searchModeFlag());

        task.setSuccessCallback(this);
        task.setErrorCallback(this);
        return task;
    }

    // Event handlers

    @Override
    public final boolean onNavigationItemSelected(int itemIndex, long l) {
        // Reselecting the current entry does nothing. Returning true marks the navigation event as
        // handled.
        if (itemIndex != filterMode) {
            filterMode = itemIndex;
            refreshView();
        }
        return true;
    }

    @Override
    public final void onWordChanged(DictionaryEntry word) {
        // Only entries with several glosses expand or collapse; single-gloss entries ignore the
        // change.
        if (word.hasMultipleGlosses()) {
            word.toggleExpanded();
            wordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long l) {
        if (isWordMode()) {
            DictionaryEntry word = ((DictionaryEntry) wordAdapter.getItem(position));

            // The first argument is the written form when the entry has kanji, otherwise its
            // reading.
            openWordDetails(word.hasKanji() ? word.kanji : word.getReading(false), word.getReading(false), EntrySource.fromTags(word.tags));
        }
        else {
            KanjiEntry kanji = (KanjiEntry) kanjiAdapter.getItem(position);

            openWordDetails(kanji.kanji, "", EntrySource.Other);
        }

        // Any pending search is cancelled once the details screen has been opened.
        cancelSearches();
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if (isWordMode()) {
            buildWordContextMenu(menu, (AdapterView.AdapterContextMenuInfo) menuInfo);
        }
        else {
            buildKanjiContextMenu(menu, (AdapterView.AdapterContextMenuInfo) menuInfo);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        // The handler follows the current mode, the same test used when the menu was built.
        return isWordMode() ? onWordContextItem(item, (AdapterView.AdapterContextMenuInfo) item.getMenuInfo()) : onKanjiContextItem(item, (AdapterView.AdapterContextMenuInfo) item.getMenuInfo());
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // Radical input uses request code 1 and bookmarks uses 0. Kana table, bookmarks and home
        // also cancel running searches, while radical input leaves them running.
        switch (item.getItemId()) {
            case R.id.menuKanaTable:
                startActivity(new Intent(this, KanaTableActivity.class));
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                cancelSearches();
                return true;
            case R.id.menuRadicalInput:
                startActivityForResult(new Intent(this, RadicalInputActivity.class), 1);
                overridePendingTransition(R.anim.slide_in_top, R.anim.hold);
                return true;
            case R.id.menuBookmarks:
                startActivityForResult(new Intent(this, BookmarksActivity.class), 0);
                overridePendingTransition(R.anim.slide_in_bottom, R.anim.hold);
                cancelSearches();
                return true;
            case android.R.id.home:
                openMain();
                cancelSearches();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void wireListeners() {
        setFuriganaListener(this);

        // The activity receives item clicks and scrolls. Through the word adapter it also receives
        // the entry changes that reach onWordChanged.
        resultsList.setOnItemClickListener(this);
        resultsList.setOnScrollListener(this);
        wordAdapter.setListener(this);
    }

    @Override
    protected final void onResume() {
        super.onResume();

        // The detail load is restarted for the stored word results because onPause cancels it.
        refreshView();
        if (wordAdapter.hasEngineQuery())
            startDetailLoad((DictionaryPager) wordAdapter.getEngine());
    }

    @Override
    protected final void onPause() {
        super.onPause();
        cancelLoadTask();
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        cancelSearches();
    }

    @Override
    public final void onScroll(AbsListView absListView, int firstVisibleIndex, int visibleCount, int totalCount) {
        SearchListAdapter adapter = currentAdapter();

        // In sentence mode the substitute message follows the first visible row, built from the
        // query text and that entry's related words. The count check keeps getItem away from an
        // empty list.
        if (adapter.isSentenceMode() && adapter.getCount() > 0) {
            DictionaryEntry word = (DictionaryEntry) adapter.getItem(firstVisibleIndex);

            ((SubstituteMessageTextView) findViewById(R.id.txtSubstitute)).setText(EntryViewBinder.buildLabeledText(settings, currentQuery.text, word.related));
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    private void setupActionBar() {
        searchTypeAdapter = new SearchTypeAdapter(settings);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // List navigation shows searchTypeAdapter as a spinner in place of the plain title,
            // and reports selections to onNavigationItemSelected.
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
            actionBar.setListNavigationCallbacks(searchTypeAdapter, this);
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    private void setupList() {
        resultsList = findViewById(R.id.lstResults);
        // The context menu is registered on the inner list view, and the handlers below read the
        // row position from AdapterContextMenuInfo.
        registerForContextMenu(resultsList.getListView());

        wordAdapter = new WordResultAdapter(settings);
        kanjiAdapter = new KanjiResultAdapter(settings);
    }

    private void buildWordContextMenu(ContextMenu contextMenu, AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        DictionaryEntry w = (DictionaryEntry) wordAdapter.getItem(adapterContextMenuInfo.position);

        // The header names the entry by its kanji when it has any, otherwise by its reading, in
        // romaji when that display is on. Item id 0 is the bookmark entry; addWordMenu adds the
        // rest.
        contextMenu.setHeaderTitle(getString(R.string.options_for, w.hasKanji() ? w.kanji : w.getReading(DisplayPrefs.isRomajiDisplay(this))));
        contextMenu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.add_to_bookmarks));

        addWordMenu(contextMenu, w);
    }

    private void buildKanjiContextMenu(ContextMenu contextMenu, AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        KanjiEntry k = (KanjiEntry) kanjiAdapter.getItem(adapterContextMenuInfo.position);

        contextMenu.setHeaderTitle(getString(R.string.options_for, k.kanji));
        contextMenu.add(Menu.NONE, 0, Menu.NONE, getString(R.string.add_to_bookmarks));

        addKanjiMenu(contextMenu, k);
    }

    private boolean onWordContextItem(MenuItem item, AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        DictionaryEntry w = (DictionaryEntry) wordAdapter.getItem(adapterContextMenuInfo.position);

        // Id 0 bookmarks the entry's index as type Word and shows a toast for success or failure.
        // Any other id goes to onWordMenuItem.
        if (item.getItemId() == 0) {
            boolean added = BookmarkStore.addBookmark(this, w.index, "Word");
            int messageId = added ? R.string.bookmark_added : R.string.bookmark_failed;

            showToast(getString(messageId, w.hasKanji() ? w.kanji : w.getReading(DisplayPrefs.isRomajiDisplay(this))));
            return true;
        }
        return onWordMenuItem(item.getItemId(), w);
    }

    private boolean onKanjiContextItem(MenuItem item, AdapterView.AdapterContextMenuInfo adapterContextMenuInfo) {
        KanjiEntry k = (KanjiEntry) kanjiAdapter.getItem(adapterContextMenuInfo.position);

        // Id 0 bookmarks the kanji's index as type Kanji and shows a toast for success or failure.
        // Any other id goes to onKanjiMenuItem.
        if (item.getItemId() == 0) {
            boolean added = BookmarkStore.addBookmark(this, k.index, "Kanji");
            int messageId = added ? R.string.bookmark_added : R.string.bookmark_failed;

            showToast(getString(messageId, k.kanji));
            return true;
        }

        return onKanjiMenuItem(item.getItemId(), k);
    }
}
