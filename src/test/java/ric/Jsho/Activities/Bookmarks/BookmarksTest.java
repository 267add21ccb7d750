/*
 * Drives DictionaryActivity and BookmarksActivity under Robolectric: each test bookmarks the first
 * result of a few searches, then opens the bookmarks screen and checks its grouped rows and
 * counters, the romaji toggle, opening and deleting entries, the CSV export through clipboard,
 * share and email, and clearing with its empty-state toasts. Bookmarks persist in BookmarkStore,
 * so every reopened screen shows what earlier steps did.
 */
package ric.Jsho.Activities.Bookmarks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.bookmarks.BookmarkStore;
import app.search.Language;
import app.text.DisplayPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.WordDetails.WordDetailsActivity;
import ric.Jsho.R;
import ric.Jsho.Views.ProgressBarListView;

@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {
    private static ListView list(android.app.Activity screen, int id) {
        // Both screens wrap their list in a ProgressBarListView, so the inner ListView is taken
        // out.
        return ((ProgressBarListView) screen.findViewById(id)).getListView();
    }

    /**
     * A plain RoboMenuItem has no menu info; the override hands the screen an
     * AdapterContextMenuInfo whose position and id are both the given row, as a long press would.
     */
    private static RoboMenuItem contextItem(ListView list, int id, int position) {
        return new RoboMenuItem(id) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list, position, position);
            }
        };
    }

    /** Bookmarks the first result of a search from the dictionary's context menu. */
    private static void bookmark(String query, Language language, int filter) throws InterruptedException {
        // The display language is set from the query's language before the dictionary screen is
        // built.
        DisplayPrefs.setJapanese(RuntimeEnvironment.getApplication(), language == Language.Japanese);
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class).putExtra("extraQuery", query)).setup().get();
        // Picks the result filter; the tests pass 0 for the English word searches and 5 for the
        // kanji search.
        dictionary.onNavigationItemSelected(filter, filter);
        // The search is done once the progress bar is hidden, and the menu action needs the loaded
        // rows.
        waitUntil(() -> dictionary.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        dictionary.onContextItemSelected(contextItem(list(dictionary, R.id.lstResults), 0, 0));
    }

    private static BookmarksActivity open() throws InterruptedException {
        BookmarksActivity screen = Robolectric.buildActivity(BookmarksActivity.class).setup().get();
        waitUntil(() -> screen.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        return screen;
    }

    private static List<String> rows(BookmarksActivity screen) {
        ListView list = list(screen, R.id.lstBookmarks);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Header rows carry R.id.text and entry rows lblKanji, so each row's label is read
            // from whichever it has, in adapter order.
            TextView text = row.findViewById(R.id.text) != null ? row.findViewById(R.id.text) : row.findViewById(R.id.lblKanji);
            rows.add(text.getText().toString());
        }
        return rows;
    }

    @Test
    public void bookmarksListDeleteOpenAndRomaji() throws Exception {
        bookmark("eat", Language.English, 0);
        bookmark("high", Language.English, 0);
        bookmark("猫", Language.Japanese, 5);
        BookmarksActivity screen = open();
        // Each category gets a header with its count out of 500, then its entries in bookmark
        // order; the subtitle gives the total out of 1000.
        assertEquals(List.of("Words (2 / 500)", "食べる ［たべる2］", "高い ［たかい2］", "Kanji (1 / 500)", "猫"), rows(screen));
        assertEquals("3 / 1000", screen.getSupportActionBar().getSubtitle());

        shadowOf(screen).clickMenuItem(R.id.menuRomajiDisplay);
        assertEquals("食べる ［taberu2］", rows(screen).get(1));

        ListView list = list(screen, R.id.lstBookmarks);
        // Position 2 is 高い, since position 0 is the Words header.
        list.performItemClick(null, 2, 2);
        Intent details = shadowOf(screen).getNextStartedActivity();
        assertEquals(WordDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("高い", details.getStringExtra("extraWord"));

        // Menu item 0 on position 1 deletes 食べる, leaving a single Word id in the store.
        screen.onContextItemSelected(contextItem(list, 0, 1));
        assertEquals(List.of(8), BookmarkStore.getBookmarks(screen, "Word"));
        // The reopened screen still shows romaji, so the display choice carries over to new
        // screens.
        assertEquals(List.of("Words (1 / 500)", "高い ［takai2］", "Kanji (1 / 500)", "猫"), rows(open()));
    }

    @Test
    public void exportClearAndEmptyMessages() throws Exception {
        bookmark("eat", Language.English, 0);
        bookmark("猫", Language.Japanese, 5);
        BookmarksActivity screen = open();
        // Records end in CRLF, the word and kanji sections are parted by an extra line feed,
        // meanings are joined with "|" and the last record has no line end.
        String csv = "\"WORD\",\"READING\",\"TRANSLATION\",\"COMMON\",\"CLASSIFIER\"\r\n"
                + "\"食べる\",\"たべる\",\"to eat|to live on (e.g. a salary)\",\"Common Word\",\"Ichidan verb,transitive verb\"\r\n\n"
                + "\"KANJI\",\"KUNYOMI\",\"ONYOMI\",\"MEANING\",\"JOUYOU\",\"GRADE\",\"JLPT\"\r\n"
                + "\"猫\",\"ねこ\",\"ビョウ\",\"cat\",\"Jouyou Kanji\",\"Secondary School\",\"JLPT N2\"";
        shadowOf(screen).clickMenuItem(R.id.menuToClipboard);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(csv, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(screen).clickMenuItem(R.id.menuShareAsText);
        // Sharing starts a chooser; the actual send intent travels in its EXTRA_INTENT.
        Intent text = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(csv, text.getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(screen).clickMenuItem(R.id.menuShareAsEmail);
        Intent mail = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Japanese Dictionary (bookmarks)", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(csv, mail.getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(screen).clickMenuItem(R.id.menuClearBookmarks);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The clearing after confirmation runs as main-thread work, so the looper is idled before
        // the store is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(List.of(), BookmarkStore.getBookmarks(screen, "Word"));
        // With nothing left, clearing and exporting each report through a toast.
        shadowOf(screen).clickMenuItem(R.id.menuClearBookmarks);
        assertEquals("There are no bookmarks to delete", ShadowToast.getTextOfLatestToast());
        shadowOf(screen).clickMenuItem(R.id.menuToClipboard);
        assertEquals("There is nothing to export", ShadowToast.getTextOfLatestToast());
        assertFalse(open().getSupportActionBar().getSubtitle().toString().startsWith("1"));
    }
}
