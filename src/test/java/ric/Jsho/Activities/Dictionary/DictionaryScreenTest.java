/*
 * Drives the dictionary results screen through Robolectric, covering launch intents, result rows,
 * filters, messages and context-menu actions. Most tests build the activity from an intent, then
 * poll the progress bar through waitUntil until the background search has finished, and only then
 * read the list adapter. The helpers read titles and rows straight from the adapter of the results
 * view. They also hand the activity menu items that name a row, so menu handlers can be called
 * without a long-press. The language is stored in DisplayPrefs before each launch, since it
 * decides how the query text is read, as the "tabe" and "a" cases show.
 */
package ric.Jsho.Activities.Dictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import app.bookmarks.BookmarkStore;
import app.dictionary.DictionaryEntry;
import app.dictionary.DictionaryPager;
import app.dictionary.JapaneseQuery;
import app.search.Language;
import app.search.SearchResult;
import app.text.DisplayPrefs;
import com.android.internal.view.menu.ContextMenuBuilder;
import history.HistoryStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import ric.Jsho.R;
import ric.Jsho.Views.ProgressBarListView;

@RunWith(RobolectricTestRunner.class)
public class DictionaryScreenTest {
    /**
     * setup() takes the activity through create, start and resume. The search finishes off the
     * main thread, so the method waits until the progress bar is no longer visible before
     * returning.
     */
    private DictionaryActivity open(Intent intent) throws InterruptedException {
        DictionaryActivity screen = Robolectric.buildActivity(DictionaryActivity.class, intent).setup().get();
        waitUntil(() -> !loading(screen));
        return screen;
    }

    /**
     * The language has to be stored before launch: with Japanese stored, "tabe" is searched as
     * kana, and with English stored, "a" is refused for being under two characters.
     */
    private DictionaryActivity search(String text, Language language) throws InterruptedException {
        DisplayPrefs.setJapanese(RuntimeEnvironment.getApplication(), language == Language.Japanese);
        return open(new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class).putExtra("extraQuery", text));
    }

    private static ProgressBarListView results(DictionaryActivity screen) {
        return screen.findViewById(R.id.lstResults);
    }

    private static boolean loading(DictionaryActivity screen) {
        return screen.findViewById(R.id.progressBar).getVisibility() == View.VISIBLE;
    }

    /**
     * Reads each adapter item as an anki.AnkiNote title, in list order; a null adapter gives an
     * empty list rather than an exception.
     */
    private static List<String> titles(DictionaryActivity screen) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = results(screen).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) titles.add(((anki.AnkiNote) adapter.getItem(i)).getTitle());
        return titles;
    }

    /**
     * Passing null as the convert view makes the adapter build a fresh row on each call, so after
     * a click changes a row the test fetches it again to see the new state.
     */
    private static View row(DictionaryActivity screen, int position) {
        ListView list = results(screen).getListView();
        return results(screen).getAdapter().getView(position, null, list);
    }

    /**
     * Overriding getMenuInfo lets the activity's context-item handler learn which row was chosen;
     * the position serves as both the position and the row id.
     */
    private static RoboMenuItem contextItem(DictionaryActivity screen, int id, int position) {
        ListView list = results(screen).getListView();
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list, position, position);
            }
        };
    }

    @Test
    public void runsTheQueryOfTheIntentAndKeepsItInHistory() throws Exception {
        // With Japanese stored, "tabe" returns two words, and history keeps the kana form "たべ"
        // rather than the typed romaji.
        DictionaryActivity screen = search("tabe", Language.Japanese);
        assertEquals(List.of("食べ物", "食べる"), titles(screen));
        assertEquals("たべ", HistoryStore.getEntries(screen).get(0).text);
        assertTrue(((TextView) row(screen, 1).findViewById(R.id.lblKanji)).getText().toString().startsWith("食べる"));
    }

    @Test
    public void sharedTextIsSearchedInItsLanguage() throws Exception {
        // English is stored first, so the check below proves that the shared text itself switched
        // the language.
        DisplayPrefs.setJapanese(RuntimeEnvironment.getApplication(), false);
        DictionaryActivity screen = open(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "日本")
                .setClass(RuntimeEnvironment.getApplication(), DictionaryActivity.class));
        assertEquals(Language.Japanese, DisplayPrefs.getLanguage(screen));
        assertEquals(List.of("日本"), titles(screen));
    }

    @Test
    public void filtersSwitchAmongWordAndKanjiResults() throws Exception {
        DictionaryActivity screen = search("*日", Language.Japanese);
        assertEquals(List.of("日曜日", "毎日", "本日"), titles(screen));
        // The expectations treat navigation position 1 as a words-only view of the same results,
        // so no reload is awaited.
        screen.onNavigationItemSelected(1, 1);
        assertEquals(List.of("日曜日", "毎日"), titles(screen));
        // Position 5 starts a new load of kanji results, so the test waits for the progress bar
        // again before reading titles.
        screen.onNavigationItemSelected(5, 5);
        waitUntil(() -> !loading(screen));
        assertEquals(List.of("日"), titles(screen));
        screen.onNavigationItemSelected(6, 6);
        assertEquals(List.of("日"), titles(screen));
        // Position 0 returns to the combined list of all three results.
        screen.onNavigationItemSelected(0, 0);
        assertEquals(3, titles(screen).size());
    }

    @Test
    public void messagesForNoResultsRefusedQueriesAndSentences() throws Exception {
        // Each search below opens a new screen, and only the latest toast is checked after each
        // one.
        search("xyzzy", Language.English);
        assertEquals("No words found for xyzzy", ShadowToast.getTextOfLatestToast());
        // "a" has one character, below the two-character minimum for English queries, so the query
        // is refused with a toast.
        search("a", Language.English);
        assertEquals("English query length needs to be at least 2 characters", ShadowToast.getTextOfLatestToast());
        // A sentence gets a visible header quoting the text, and its results are the words found
        // in it, with 食べた listed as 食べる.
        DictionaryActivity sentence = search("私は食べた", Language.Japanese);
        TextView header = sentence.findViewById(R.id.txtSubstitute);
        assertEquals(View.VISIBLE, header.getVisibility());
        assertEquals("Text: 私は食べた", header.getText().toString());
        assertEquals(List.of("私", "食べる"), titles(sentence));
        // An inflected form with no direct match reuses the same header to announce possible
        // matches instead.
        DictionaryActivity substitute = search("食べなかった", Language.Japanese);
        assertEquals("No results for 食べなかった, possible matches:", ((TextView) substitute.findViewById(R.id.txtSubstitute)).getText().toString());
    }

    @Test
    public void longGlossListsExpandAndRomajiRerendersReadings() throws Exception {
        DictionaryActivity screen = search("sun", Language.English);
        assertEquals("日", titles(screen).get(0));
        // The first row's gloss list is long enough to show the expand icon; its shortened length
        // is kept for comparison after expanding.
        View row = row(screen, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.imgExpand).getVisibility());
        int shortLength = ((TextView) row.findViewById(R.id.lblTranslation)).length();
        row.findViewById(R.id.imgExpand).performClick();
        assertTrue(((TextView) row(screen, 0).findViewById(R.id.lblTranslation)).length() > shortLength);
        assertEquals(View.GONE, row(screen, 0).findViewById(R.id.imgExpand).getVisibility());
        // After the switch to romaji display the kanji label is rerendered, so the reading of 日
        // appears as "hi".
        shadowOf(screen).clickMenuItem(R.id.menuRomajiDisplay);
        assertTrue(((TextView) row(screen, 0).findViewById(R.id.lblKanji)).getText().toString().contains("hi"));
    }

    @Test
    public void contextMenuBookmarksSearchesCopiesAndSendsToFlashcards() throws Exception {
        DictionaryActivity screen = search("eat", Language.English);
        ListView list = results(screen).getListView();
        ContextMenuBuilder menu = new ContextMenuBuilder(screen);
        // While no app handles the flashcard intent, the menu built for row 0 has no item with id
        // 10.
        screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(list, 0, 0));
        assertNull(menu.findItem(10));
        // Each call below hands the handler a menu item for row 0. Ids 0, 20, 30 and 22 are
        // expected, in that order, to bookmark the word, start a new search, copy the word to the
        // clipboard and start a view intent.
        screen.onContextItemSelected(contextItem(screen, 0, 0));
        assertEquals(List.of(1), BookmarkStore.getBookmarks(screen, "Word"));
        assertEquals("Bookmarked 食べる", ShadowToast.getTextOfLatestToast());
        screen.onContextItemSelected(contextItem(screen, 20, 0));
        assertEquals("食べる", shadowOf(screen).getNextStartedActivity().getStringExtra("extraQuery"));
        screen.onContextItemSelected(contextItem(screen, 30, 0));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("食べる", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.onContextItemSelected(contextItem(screen, 22, 0));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());

        // Registering a resolvable activity for the flashcard action makes the next menu include
        // item 10, and selecting it sends the word as SOURCE_TEXT.
        ResolveInfo flashcards = new ResolveInfo();
        flashcards.activityInfo = new ActivityInfo();
        flashcards.activityInfo.packageName = "flash.cards";
        flashcards.activityInfo.name = "flash.cards.Add";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent("org.openintents.action.CREATE_FLASHCARD"), flashcards);
        menu = new ContextMenuBuilder(screen);
        screen.onCreateContextMenu(menu, list, new AdapterView.AdapterContextMenuInfo(list, 0, 0));
        assertNotNull(menu.findItem(10));
        screen.onContextItemSelected(contextItem(screen, 10, 0));
        assertEquals("食べる", shadowOf(screen).getNextStartedActivity().getStringExtra("SOURCE_TEXT"));
    }

    @Test
    public void glossesAreBuiltAheadWithTheQueryHighlighted() throws Exception {
        // The activity is only built, not set up, because here it serves only as a context for the
        // pager and the load task.
        DictionaryActivity screen = Robolectric.buildActivity(DictionaryActivity.class).get();
        DictionaryPager pager = new DictionaryPager(screen);
        // The query runs on the pager directly. The load task then prepares the entries and calls
        // the success callback, which fills the list that waitUntil polls.
        pager.executeQuery(new JapaneseQuery("eat", Language.English));
        List<Object> done = new ArrayList<>();
        EntryLoadTask task = new EntryLoadTask(screen, DisplayPrefs.getAdapterSettings(screen));
        task.setSuccessCallback(done::add);
        task.execute(pager);
        waitUntil(() -> !done.isEmpty());
        // The first ForegroundColorSpan in the first entry's gloss should cover exactly the query
        // word "eat".
        Spanned gloss = ((DictionaryEntry) pager.getResults().get(0)).getGlossSpan(DisplayPrefs.getAdapterSettings(screen), null);
        ForegroundColorSpan[] spans = gloss.getSpans(0, gloss.length(), ForegroundColorSpan.class);
        assertEquals("eat", gloss.subSequence(gloss.getSpanStart(spans[0]), gloss.getSpanEnd(spans[0])).toString());
    }
}
