/*
 * Exercises three preference-backed stores against the Robolectric application. BookmarkStore
 * keeps sorted id lists per category. HistoryStore keeps search text with its language, newest
 * first. DisplayPrefs turns settings-screen values into a language, theme resources and filter
 * modes.
 */
package app.bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;
import activity.AdapterSettings;
import app.search.Language;
import app.text.DisplayPrefs;
import history.HistoryEntry;
import history.HistoryStore;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import ric.Jsho.R;

@RunWith(RobolectricTestRunner.class)
public class StoresTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void bookmarksAreKeptSortedWithoutDuplicatesUpToTheLimit() {
        assertTrue(BookmarkStore.addBookmark(app, 8, "word"));
        assertTrue(BookmarkStore.addBookmark(app, 1, "word"));
        // Adding 8 again still returns true but leaves one copy. Since 1 was added after 8 yet
        // comes first, the list is sorted by id rather than kept in insert order.
        assertTrue(BookmarkStore.addBookmark(app, 8, "word"));
        // The kanji category is kept apart, so clearing the word list later leaves 3 in it.
        BookmarkStore.addBookmark(app, 3, "kanji");
        assertEquals(List.of(1, 8), BookmarkStore.getBookmarks(app, "word"));
        BookmarkStore.removeBookmark(app, 8, "word");
        assertEquals(List.of(1), BookmarkStore.getBookmarks(app, "word"));
        BookmarkStore.clearBookmarks(app, "word");
        assertEquals(List.of(), BookmarkStore.getBookmarks(app, "word"));
        assertEquals(List.of(3), BookmarkStore.getBookmarks(app, "kanji"));
        // With the limit at 1 and the kanji list already holding 3, another id is refused. The
        // finally restores 500 because the field is static and later tests share it.
        BookmarkStore.maxBookmarks = 1;
        try {
            assertFalse(BookmarkStore.addBookmark(app, 4, "kanji"));
        } finally {
            BookmarkStore.maxBookmarks = 500;
        }
    }

    private List<String> history() {
        List<String> texts = new ArrayList<>();
        for (HistoryEntry entry : HistoryStore.getEntries(app)) texts.add(entry.language + ":" + entry.text);
        return texts;
    }

    @Test
    public void historyIsNewestFirstAndDeletesByPosition() {
        HistoryStore.addEntry(app, "cat", Language.English);
        HistoryStore.addEntry(app, "ねこ", Language.Japanese);
        // In the read-back text the tab comes back as a space, while the comma stays.
        HistoryStore.addEntry(app, "a\tb,c", Language.English);
        assertEquals(List.of("English:a b,c", "Japanese:ねこ", "English:cat"), history());
        // Position 1 of the newest-first list is the Japanese entry.
        HistoryStore.delete(app, 1);
        assertEquals(List.of("English:a b,c", "English:cat"), history());
        HistoryStore.clearAll(app);
        assertEquals(List.of(), history());
    }

    @Test
    public void displayPrefsReadTheSettingsScreensValues() {
        // After init, with nothing set, the expected values are English, Japanese search and
        // Theme_Main.
        DisplayPrefs.init(app);
        assertEquals(Language.English, DisplayPrefs.getLanguage(app));
        assertTrue(DisplayPrefs.isJapaneseSearch(app));
        assertEquals(R.style.Theme_Main, DisplayPrefs.getThemeResId(app));
        DisplayPrefs.setJapanese(app, true);
        DisplayPrefs.setRomajiDisplay(app, true);
        // Theme and default filter are stored as strings, so "Dark" and "6" are written as text.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.preference_theme), "Dark")
                .putString(app.getString(R.string.preference_default_filter), "6").commit();
        assertEquals(Language.Japanese, DisplayPrefs.getLanguage(app));
        AdapterSettings settings = DisplayPrefs.getAdapterSettings(app);
        assertTrue(settings.darkTheme && settings.showRomaji);
        assertEquals(R.style.Theme_Main_Dark, DisplayPrefs.getThemeResId(app));
        assertEquals(R.style.Theme_Main_Dark_StrokeOrderDialog, DisplayPrefs.getDialogTheme(app));
        // The boolean argument selects the mode: false gives the stored 6, while true gives 0
        // here.
        assertEquals(6, DisplayPrefs.getFilterMode(app, false));
        assertEquals(0, DisplayPrefs.getFilterMode(app, true));
    }
}
