/*
 * Exercises the main screen: the search history list, clearing it, menu navigation, switching
 * language with romaji-to-kana input, and submitting a search. History is seeded through
 * HistoryStore before the activity is set up, so the screen shows it on first load. Started
 * activities are read back from the Robolectric shadow rather than launched. Context-menu handling
 * is driven by menu items that carry row info.
 */
package ric.Jsho.Activities.Main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import app.search.Language;
import app.text.DisplayPrefs;
import history.HistoryStore;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ric.Jsho.Activities.Bookmarks.BookmarksActivity;
import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.Activities.KanaTable.KanaTableActivity;
import ric.Jsho.Activities.RadicalInput.RadicalInputActivity;
import ric.Jsho.Activities.SettingsActivity;
import ric.Jsho.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String searchBox(MainActivity main) {
        return ((EditText) main.findViewById(R.id.txtBox)).getText().toString();
    }

    private static ListView history(MainActivity main) {
        return main.findViewById(R.id.lstHistory);
    }

    /**
     * The anonymous item supplies the row position as its menu info, which is how the context
     * handler finds the history entry. The delete expectation below relies on id 0.
     */
    private static RoboMenuItem contextItemAt(ListView list, int position) {
        return new RoboMenuItem(0) {
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(list, position, position);
            }
        };
    }

    @Test
    public void historyShowsNewestFirstAndTapRestoresTheSearch() {
        // Two entries are added in order, so ねこ is the newest and should appear at position 0,
        // with the subtitle counting both.
        HistoryStore.addEntry(RuntimeEnvironment.getApplication(), "cat", Language.English);
        HistoryStore.addEntry(RuntimeEnvironment.getApplication(), "ねこ", Language.Japanese);
        MainActivity main = start();
        assertEquals("2 items", main.getSupportActionBar().getSubtitle());
        ListView list = history(main);
        assertEquals("ねこ", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString());
        assertEquals("Japanese", ((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text2)).getText().toString());
        // Tapping a row copies its text back into the search box and also restores the language it
        // was searched in.
        list.performItemClick(null, 1, 1);
        assertEquals("cat", searchBox(main));
        assertEquals(Language.English, DisplayPrefs.getLanguage(main));
        list.performItemClick(null, 0, 0);
        assertEquals("ねこ", searchBox(main));
        assertEquals(Language.Japanese, DisplayPrefs.getLanguage(main));
        // Selecting the context item on row 0 deletes the newest entry, leaving only "cat" and a
        // singular subtitle.
        main.onContextItemSelected(contextItemAt(list, 0));
        assertEquals("1 item", main.getSupportActionBar().getSubtitle());
        assertEquals("cat", HistoryStore.getEntries(main).get(0).text);
    }

    @Test
    public void clearAllAsksFirstAndSaysWhenThereIsNothing() {
        HistoryStore.addEntry(RuntimeEnvironment.getApplication(), "cat", Language.English);
        MainActivity main = start();
        // With one entry stored, clearing asks first, and the history is untouched until the
        // positive button is pressed.
        shadowOf(main).clickMenuItem(R.id.menuClearHistory);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(1, HistoryStore.getEntries(main).size());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the dialog click before the store and the
        // subtitle are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, HistoryStore.getEntries(main).size());
        assertEquals("0 items", main.getSupportActionBar().getSubtitle());
        // A second clear with nothing stored shows a toast instead of a dialog.
        shadowOf(main).clickMenuItem(R.id.menuClearHistory);
        assertEquals("The search history is empty", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensTheOtherScreens() {
        MainActivity main = start();
        // Each inner array holds the one activity class expected for the menu item at the same
        // index in items.
        Class<?>[][] targets = {
            { SettingsActivity.class }, { BookmarksActivity.class }, { KanaTableActivity.class }, { RadicalInputActivity.class } };
        int[] items = { R.id.menuSettings, R.id.menuBookmarks, R.id.menuKanaTable, R.id.menuRadicalInput };
        for (int i = 0; i < items.length; i++) {
            shadowOf(main).clickMenuItem(items[i]);
            assertEquals(targets[i][0].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void languageSwitchRomajiInputAndSubmit() {
        MainActivity main = start();
        EditText box = main.findViewById(R.id.txtBox);
        assertEquals("Search: English", box.getHint().toString());
        // Switching to Japanese input changes the hint and sets the email-address input variation
        // on the box.
        shadowOf(main).clickMenuItem(R.id.menuInputLanguage);
        assertEquals("Search: Japanese", box.getHint().toString());
        assertEquals(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, box.getInputType() & InputType.TYPE_MASK_VARIATION);
        box.requestFocus();
        // Characters are inserted one at a time at the cursor so the screen converts romaji as it
        // is typed: "nekon" becomes "ねこn", with the trailing n left as it is.
        for (char typed : "nekon".toCharArray()) box.getText().insert(box.getSelectionStart(), String.valueOf(typed));
        assertEquals("ねこn", searchBox(main));
        // The search button launches the dictionary screen with the box text as extraQuery.
        main.findViewById(R.id.btnSearch).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DictionaryActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ねこn", started.getStringExtra("extraQuery"));
    }
}
