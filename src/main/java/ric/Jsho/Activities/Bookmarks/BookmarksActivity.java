package ric.Jsho.Activities.Bookmarks;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import app.bookmarks.BookmarkStore;
import app.dialog.ErrorDialog;
import app.dictionary.DictionaryEntry;
import app.dictionary.DictionaryPager;
import app.dictionary.DictionaryQuery;
import app.dictionary.KanjiEntry;
import app.search.SearchEngine;
import app.search.SearchResult;
import app.search.SearchTaskManager;
import app.text.DisplayPrefs;
import app.text.ShareHelper;

import app.grammar.EntrySource;

import tasks.LoadErrorCallback;
import tasks.LoadSuccessCallback;

import ric.Jsho.R;
import ric.Jsho.Views.ProgressBarListView;

import activity.BaseListActivity;
import activity.ItemChangeListener;

/**
 * Activity class that shows user's bookmarks
 */
public final class BookmarksActivity extends BaseListActivity implements BaseListActivity.FuriganaListener, AdapterView.OnItemClickListener, ItemChangeListener
{
    // list adapter
    private BookmarksAdapter adapter;

    // component references
    private ProgressBarListView bookmarksList;

    // confirmation dialog flag
    private boolean confirmShowing;

    // last recorded "date modified" for bookmarks
    private long lastModified;

    public BookmarksActivity()
    {
        // This flag goes into saveState, so restoreState can reopen the clear-all dialog after
        // recreation.
        confirmShowing = false;
    }

    /**
     * Shows context menu options for individual kanji items
     *
     * @param menu Menu to add options to
     * @param menuInfo Info about the long-clicked item
     */
    private void buildKanjiContextMenu(ContextMenu menu, AdapterView.AdapterContextMenuInfo menuInfo)
    {
        // get selected kanji
        KanjiEntry item = (KanjiEntry) adapter.getItem(menuInfo.position);

        // set header title
        menu.setHeaderTitle(getString(R.string.options_for, item.kanji));

        // add delete option (group, id, order, title)
        menu.add(0, 0, 0, getString(R.string.delete));

        // append remaining kanji options
        addKanjiMenu(menu, item);
    }

    /**
     * Shows context menu options for individual word items
     *
     * @param menu Menu to add options to
     * @param menuInfo Info about the long-clicked item
     */
    private void buildWordContextMenu(ContextMenu menu, AdapterView.AdapterContextMenuInfo menuInfo)
    {
        // get selected word
        DictionaryEntry entry = (DictionaryEntry) adapter.getItem(menuInfo.position);

        // set header title based on if the entry is a reading or kanji entry
        menu.setHeaderTitle(getString(R.string.options_for, entry.hasKanji() ? entry.kanji : entry.getReading(DisplayPrefs.isRomajiDisplay(this))));

        // add delete option (group, id, order, title)
        menu.add(0, 0, 0, getString(R.string.delete));

        // append remaining word options
        addWordMenu(menu, entry);
    }

    /**
     * Clears all stored bookmarks and the list view
     */
    private void clearAllBookmarks()
    {
        // Both types are cleared in the store before the in-memory lists, so the screen matches
        // storage.
        BookmarkStore.clearBookmarks(this, "Word");
        BookmarkStore.clearBookmarks(this, "Kanji");

        // clear lists
        adapter.getWordList().getResults().clear();
        adapter.getKanjiList().getResults().clear();

        // update to latest date modified for bookmarks
        lastModified = BookmarkStore.getLastModified(this);

        // update views
        adapter.notifyDataSetChanged();
        // The subtitle count comes from adapter.getCount, so this must follow the list changes.
        updateTitle();
    }

    /**
     * Removes individual bookmark
     *
     * @param index Index within the page being looked at
     * @param engine The appropriate page/list
     * @param type Bookmark type
     */
    private void removeBookmark(int index, SearchEngine engine, String type)
    {
        // The store holds entry ids, so the entry's id is removed there and its position here.
        BookmarkStore.removeBookmark(this, ((SearchResult) engine.getResults().get(index)).index, type);
        engine.getResults().remove(index);

        // update to latest date modified for bookmarks
        lastModified = BookmarkStore.getLastModified(this);

        // update views
        adapter.notifyDataSetChanged();
        // lastModified was read after the store change, so the next refreshBookmarks does not
        // reload an edit made here.
        updateTitle();
    }

    /**
     * Carries out appropriate action for selected context menu item in the case of kanji
     *
     * @param item Selected menu item
     * @param menuInfo Info about the long-clicked item
     * @return True if processing successful, false otherwise
     */
    private boolean onKanjiContextItemSelected(MenuItem item, AdapterView.AdapterContextMenuInfo menuInfo)
    {
        // get selected kanji
        KanjiEntry entry = (KanjiEntry) adapter.getItem(menuInfo.position);

        // get position within internal list
        final int internalPosition = adapter.toEntryIndex(menuInfo.position);

        // flag which determines how to process
        switch(item.getItemId())
        {
            // perform delete action
            case 0:
                // internalPosition has the header offsets removed. For example, with 3 words the
                // kanji header is at 4, and list position 5 becomes kanji index 0.
                removeBookmark(internalPosition, adapter.getKanjiList(), "Kanji");
                return true;

            // pass onto kanji specific option processing
            default: return onKanjiMenuItem(item.getItemId(), entry);
        }
    }

    /**
     * Carries out appropriate action for selected context menu item in the case of words
     *
     * @param item Selected menu item
     * @param menuInfo Info about the long-clicked item
     * @return True if processing successful, false otherwise
     */
    private boolean onWordContextItemSelected(MenuItem item, AdapterView.AdapterContextMenuInfo menuInfo)
    {
        // get selected word
        DictionaryEntry entry = (DictionaryEntry) adapter.getItem(menuInfo.position);

        // get position within internal list
        final int internalPosition = adapter.toEntryIndex(menuInfo.position);

        // flag which determines how to process
        switch(item.getItemId())
        {
            // perform delete action
            case 0:
                // The word header sits at 0, so list position 1 becomes word index 0.
                removeBookmark(internalPosition, adapter.getWordList(), "Word");
                return true;

            // pass onto word specific option processing
            default: return onWordMenuItem(item.getItemId(), entry);
        }
    }

    /**
     * Registers this activity for furigana and entry change events
     */
    private void loadBookmarks()
    {
        // This activity receives furigana toggles and entry change events from the adapter rows.
        setFuriganaListener(this);

        adapter.setListener(this);
    }

    /**
     * Display confirm dialog for deleting bookmarks
     */
    private void confirmClearBookmarks()
    {
        // Set before showing the dialog so a save during rotation records it; it is cleared only
        // on dismiss.
        confirmShowing = true;
        final AlertDialog dlg = new AlertDialog.Builder(this).setTitle(R.string.delete_confirmation)
                .setMessage(R.string.delete_bookmarks_confirmation_msg).create();
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.yes), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                clearAllBookmarks();
                showToast(getString(R.string.delete_bookmarks_post_msg));
            }
        });
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // leave bookmarks as is
            }
        });
        // Dismiss fires for yes, no and cancel alike, so the flag always resets here.
        dlg.setOnDismissListener(new DialogInterface.OnDismissListener()
        {
            @Override
            public void onDismiss(DialogInterface dialog)
            {
                confirmShowing = false;
            }
        });
        dlg.show();
    }

    /**
     * Begins the bookmark load task
     */
    private void startLoadTask()
    {
        // update to latest date modified for bookmarks
        lastModified = BookmarkStore.getLastModified(this);

        // clear previous data
        adapter.setData(null, null);

        // load stored bookmarks into the search stores
        BookmarksLoader loader = new BookmarksLoader(
                this,
                BookmarkStore.getBookmarks(this, "Word"),
                BookmarkStore.getBookmarks(this, "Kanji"));

        // register load callbacks
        loader.setSuccessCallback(loadCallback);
        // These are fields so restoreState can attach the same callbacks to tasks that are still
        // running.
        loader.setErrorCallback(errorCallback);

        // add task to queue
        SearchTaskManager.enqueue(loader);

        // update the options menu
        refreshOptionsMenu();
    }

    /**
     * Recheck bookmarks for changes and update the UI accordingly
     */
    private void refreshBookmarks()
    {
        // reload bookmarks when they have changed
        if(lastModified != BookmarkStore.getLastModified(this))
            startLoadTask();

        // update visibility status for text/loading spinner
        if(adapter.hasData())
            bookmarksList.setLoading(false);
        else
        {
            // The spinner stays up while either list is null.
            bookmarksList.setLoading(true);

            // start loading unless a load task (type 2) is already running
            if(!SearchTaskManager.isRunning(this, 2))
                startLoadTask();
        }

        // update the activity title
        updateTitle();
    }

    /**
     * Update bookmark count and display in the action bar
     */
    private void updateTitle()
    {
        // The subtitle is set only when an action bar exists.
        if(getSupportActionBar() != null)
        {
            // Example: 3 words and 2 kanji give getCount 7 and a total of 5; the limit is doubled
            // because each type has its own maxBookmarks.
            int total = adapter.getCount() - 2; // remove two from total because of headers
            getSupportActionBar().setSubtitle(String.format("%1$s / %2$s", total, BookmarkStore.maxBookmarks * 2));
        }
    }

    /**
     * Receives the loaded lists of bookmarked words and kanji
     */
    private final LoadSuccessCallback loadCallback = new LoadSuccessCallback()
    {
        @Override
        public void onLoadSuccess(Object result)
        {
            // get loaded word list and kanji list
            SearchEngine[] combo = (SearchEngine[]) result;
            // Index 0 holds the word store and 1 the kanji store, in the order BookmarksLoader
            // returns them.
            adapter.setData((DictionaryPager) combo[0], (DictionaryQuery) combo[1]);

            // refresh the list state
            refreshBookmarks();

            // update the options menu
            refreshOptionsMenu();
        }
    };

    /**
     * Shows an error dialog if bookmark loading fails
     */
    private final LoadErrorCallback errorCallback = new LoadErrorCallback()
    {
        @Override
        public void onLoadError(Exception ex)
        {
            // A failed load closes the activity once the error dialog is dismissed, using the same
            // exit animation as back.
            ErrorDialog.showErrorDialog(BookmarksActivity.this, ex, new DialogInterface.OnDismissListener()
            {
                public void onDismiss(DialogInterface dialog)
                {
                    BookmarksActivity.this.finish();
                    BookmarksActivity.this.overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);
                }
            });
        }
    };

    @Override
    public void onWordChanged(DictionaryEntry entry)
    {
        // apply a pending change to the entry and update the adapter
        if(entry.hasMultipleGlosses())
        {
            // The pending change is applied only when flagged, so other change events trigger no
            // redraw.
            entry.toggleExpanded();
            adapter.notifyDataSetChanged();
        }
    }

    /* Super Overrides */

    @Override
    protected void onContentReady()
    {
        // initialise adapter/list view
        adapter = new BookmarksAdapter(DisplayPrefs.getAdapterSettings(this));
        bookmarksList = findViewById(R.id.lstBookmarks);
        bookmarksList.setAdapter(adapter);
        bookmarksList.setOnItemClickListener(this);
        registerForContextMenu(bookmarksList.getListView());

        // register listeners
        loadBookmarks();
    }

    @Override
    protected void onReloadRequested()
    {
        refreshBookmarks();
    }

    /**
     * Saves the activity state
     *
     * @return Array containing bookmark state
     */
    @Override
    protected Object[] saveState()
    {
        // restoreState reads this array by index (0 words, 1 kanji, 2 lastModified, 3 dialog
        // flag), so the order must stay in sync.
        SearchTaskManager.bindActivity(this);

        // store entire activity state in a basic object array
        return new Object[]{
                adapter.getWordList(),
                adapter.getKanjiList(),
                lastModified,
                confirmShowing
        };
    }

    /**
     * Loads list of words and kanji into the adapter
     *
     * @param savedState Opaque object containing saved activity state
     */
    @Override
    protected void restoreState(Object[] savedState)
    {
        // reconnect running tasks to the load callbacks
        SearchTaskManager.executeAll(this, loadCallback, errorCallback);

        // restore state
        lastModified = (long) savedState[2];
        // The clear-all dialog is reopened if it was showing when the state was saved.
        if((boolean) savedState[3])
            confirmClearBookmarks();

        // With the lists restored, refreshBookmarks reloads only if the store changed after
        // lastModified.
        adapter.setData((DictionaryPager) savedState[0], (DictionaryQuery) savedState[1]);
        refreshBookmarks();
    }

    @Override
    public void onBackPressed()
    {
        // Pending bookmark loads are cancelled as the screen is left.
        super.onBackPressed();
        overridePendingTransition(R.anim.hold, R.anim.slide_out_bottom);

        // cancel bookmark loading
        SearchTaskManager.cancelAll();
    }

    @Override
    public boolean onContextItemSelected(MenuItem item)
    {
        // get menu info to relate list item to menu
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();

        // depending on if a word or kanji is selected determine the method with which to process the option
        return (adapter.isWordPosition(menuInfo.position)) ? onWordContextItemSelected(item, menuInfo)
                : onKanjiContextItemSelected(item, menuInfo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.setupWordActivity(savedInstanceState, R.layout.activity_bookmarks, R.menu.bookmarks, true);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
    {
        super.onCreateContextMenu(menu, v, menuInfo);

        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        // depending on if a word or kanji is selected build its appropriate options menu
        if(adapter.isWordPosition(info.position))
            buildWordContextMenu(menu, info);
        else
            buildKanjiContextMenu(menu, info);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        String q;
        EntrySource es;

        // determine whether a kanji or word has been clicked
        if(adapter.isWordPosition(position))
        {
            DictionaryEntry entry = (DictionaryEntry) adapter.getItem(position);

            // prepare query and source
            q = entry.hasKanji() ? entry.kanji : entry.getReading(false);
            es = EntrySource.fromTags(entry.tags);

            // send search string across to search
            openWordDetails(q, entry.getReading(false), es);
        }
        else // otherwise handle click for kanji
        {
            KanjiEntry entry = (KanjiEntry) adapter.getItem(position);

            // prepare query and source
            q = entry.kanji;
            // Kanji clicks always report the source as Other.
            es = EntrySource.Other;

            // send search string across to search
            openWordDetails(q, "", es);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // determine which button was pressed
        switch(item.getItemId())
        {
            // handle home button
            case android.R.id.home:
                openMain();
                // cancel any running tasks
                SearchTaskManager.cancelAll();
                return true;

            // user tapped delete all
            case R.id.menuClearBookmarks:
                // Clearing is confirmed only when there is at least one entry besides the two
                // headers.
                if(adapter.hasBookmarks())
                    confirmClearBookmarks();
                else
                    showToast(getString(R.string.delete_bookmarks_invalid));
                return true;

            // if user tapped share as > email
            case R.id.menuShareAsEmail:
                if(adapter.hasBookmarks())
                {
                    String subject = String.format("%s (%s)", getString(R.string.app_name), getString(R.string.bookmarks).toLowerCase());

                    try
                    {
                        ShareHelper.shareAsEmail(this, DisplayPrefs.getDefaultExportEmail(this), subject, DisplayPrefs.getExportOption(this), adapter.buildExportText());
                    }
                    catch (Exception ex)
                    {
                        // A share failure is shown in an error dialog and the menu action still
                        // counts as handled.
                        ErrorDialog.showError(this, ex);
                    }
                }
                else
                    showToast(getString(R.string.export_csv_invalid));
                return true;

            // if user tapped share as > text
            case R.id.menuShareAsText:
                if(adapter.hasBookmarks())
                    ShareHelper.shareAsText(this, adapter.buildExportText());
                else
                    showToast(getString(R.string.export_csv_invalid));
                return true;

            // if user tapped copy to clipboard
            case R.id.menuToClipboard:
                if(adapter.hasBookmarks())
                    copyToClipboard(adapter.buildExportText());
                else
                    showToast(getString(R.string.export_csv_invalid));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        // if the adapter has no data, hide options that work on a bookmark list
        boolean show = adapter.hasData();
        // Before loading, export and clear are hidden; refreshOptionsMenu after the load runs this
        // again.
        menu.findItem(R.id.menuExport).setVisible(show);
        menu.findItem(R.id.menuClearBookmarks).setVisible(show);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // check if any words/kanji have been added/removed since the last time entered
        refreshBookmarks();
    }

    @Override
    public void onFuriganaToggled(boolean isEnabled)
    {
        adapter.setFurigana(isEnabled);
    }
}
