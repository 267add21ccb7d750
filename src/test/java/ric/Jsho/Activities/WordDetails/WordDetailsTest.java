/*
 * Covers the word-details screen, reached the way a user reaches it. A dictionary search is run,
 * its first result is tapped, and the resulting intent builds the details activity. Pages are the
 * fragments in the fragment manager, in tab order. Conjugation rows are layouts whose inner
 * txtConjugation text is read. The tests check which tabs appear for nouns, verbs and adjectives,
 * the kanji page with its search buttons, and how conjugation follows its toggles and the display
 * menu.
 */
package ric.Jsho.Activities.WordDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import app.search.Language;
import app.text.DisplayPrefs;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import ric.Jsho.Activities.Dictionary.DictionaryActivity;
import ric.Jsho.R;
import ric.Jsho.Views.ConjugationRow;

@RunWith(RobolectricTestRunner.class)
public class WordDetailsTest {
    /** Searches the dictionary and taps the first result, as a user reaches word details. */
    static Intent tapResult(String query) throws InterruptedException {
        // Japanese is stored so the query is searched as Japanese text. The tap on row 0 is
        // captured as the next started activity rather than opened.
        DisplayPrefs.setJapanese(RuntimeEnvironment.getApplication(), true);
        DictionaryActivity dictionary = Robolectric.buildActivity(DictionaryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DictionaryActivity.class).putExtra("extraQuery", query)).setup().get();
        waitUntil(() -> dictionary.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        ListView list = ((ric.Jsho.Views.ProgressBarListView) dictionary.findViewById(R.id.lstResults)).getListView();
        list.performItemClick(null, 0, 0);
        return shadowOf(dictionary).getNextStartedActivity();
    }

    static WordDetailsActivity open(String query) throws InterruptedException {
        // visible() attaches the window so the pager's fragments create their views. Idling the
        // main looper lets them finish before the test reads pages.
        WordDetailsActivity details = Robolectric.buildActivity(WordDetailsActivity.class, tapResult(query)).setup().visible().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return details;
    }

    /**
     * The position indexes the fragment manager's list. With two tabs the kanji page is at 0 and
     * conjugation at 1, while a word with one page has it at 0.
     */
    private static View page(WordDetailsActivity details, int position) {
        return details.getSupportFragmentManager().getFragments().get(position).getView();
    }

    private static List<String> tabs(WordDetailsActivity details) {
        List<String> titles = new ArrayList<>();
        android.view.ViewGroup bar = details.findViewById(R.id.tabView);
        for (int i = 0; i < bar.getChildCount(); i++) titles.add(((TextView) bar.getChildAt(i)).getText().toString());
        return titles;
    }

    /**
     * Each conjugation row is a layout found by its own id, and its text sits in the shared
     * txtConjugation child.
     */
    private static String row(View page, int id) {
        return ((TextView) page.findViewById(id).findViewById(R.id.txtConjugation)).getText().toString();
    }

    @Test
    public void onlyTheTabsThatApplyOpenInOrder() throws Exception {
        // A verb written with kanji gets both tabs, kanji details first, with the word as
        // subtitle; the adjective 高い gets the same pair.
        WordDetailsActivity verb = open("食べる");
        assertEquals("食べる", verb.getSupportActionBar().getSubtitle());
        assertEquals(List.of("Kanji details", "Conjugation"), tabs(verb));
        assertEquals(View.VISIBLE, verb.findViewById(R.id.tabView).getVisibility());
        assertEquals(List.of("Kanji details", "Conjugation"), tabs(open("高い")));

        // A noun has only the kanji page, so the tab bar is hidden and the page name becomes the
        // title.
        WordDetailsActivity noun = open("日本");
        assertEquals(View.GONE, noun.findViewById(R.id.tabView).getVisibility());
        assertEquals("Kanji details", noun.getSupportActionBar().getTitle());

        // A kana-only verb has only the conjugation page, shown directly without a dialog, and its
        // indicative row reads the word itself.
        WordDetailsActivity kanaVerb = open("する");
        assertEquals("Conjugation", kanaVerb.getSupportActionBar().getTitle());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("する", row(page(kanaVerb, 0), R.id.rowIndicative));

        // A word with neither kanji nor conjugation opens nothing and reports that with a toast.
        tapResult("これ");
        assertEquals("No word details for これ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void kanjiDetailsShowEachKanjiAndSearchFromIt() throws Exception {
        WordDetailsActivity details = open("学校");
        ListView kanji = page(details, 0).findViewById(R.id.lstKanji);
        // Row 1 of the kanji list is 校, the second kanji of 学校.
        View school = kanji.getAdapter().getView(1, null, kanji);
        assertEquals("校", ((TextView) school.findViewById(R.id.txtKanji)).getText().toString());
        assertEquals("exam, school, printing", ((TextView) school.findViewById(R.id.txtMeaning)).getText().toString());
        // Double spaces are removed and the text is trimmed before comparing, so layout spacing
        // does not affect the check of the grade and level lines.
        assertEquals("Jouyou Kanji, Grade 1\nJLPT N5", ((TextView) school.findViewById(R.id.txtGrade)).getText().toString().replace("  ", "").trim());
        assertEquals("10", ((TextView) school.findViewById(R.id.txtStrokes)).getText().toString());
        assertEquals("294", ((TextView) school.findViewById(R.id.txtFrequency)).getText().toString());
        // Since 校 shows no kun reading, that row is hidden while the on readings are listed.
        assertEquals(View.GONE, school.findViewById(R.id.rowKun).getVisibility());
        assertEquals("コウ、キョウ", ((TextView) school.findViewById(R.id.txtOn)).getText().toString());
        String[] expected = { "*校*", "校*", "*校" };
        int[] buttons = { R.id.btnSearchContaining, R.id.btnSearchBegin, R.id.btnSearchEnd };
        // The three buttons search for 校 anywhere, at the start and at the end, using * as the
        // wildcard. Each search has extraIgnoreKanjiDefaultFilter set to true.
        for (int i = 0; i < buttons.length; i++) {
            school.findViewById(buttons[i]).performClick();
            Intent search = shadowOf(details).getNextStartedActivity();
            assertEquals(expected[i], search.getStringExtra("extraQuery"));
            assertTrue(search.getBooleanExtra("extraIgnoreKanjiDefaultFilter", false));
        }
        // Tapping the kanji itself opens a dialog.
        school.findViewById(R.id.txtKanji).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void conjugationRowsFollowTheTogglesAndTheMenu() throws Exception {
        WordDetailsActivity details = open("書く");
        View page = page(details, 1);
        assertEquals("書く", row(page, R.id.rowIndicative));
        assertEquals("書け", row(page, R.id.rowImperative));
        ((ToggleButton) page.findViewById(R.id.togPolite)).performClick();
        ((ToggleButton) page.findViewById(R.id.togPast)).performClick();
        // With the polite and past toggles on, the row reads 書きました and the imperative row is
        // hidden. The first colour span marks the part that differs from the dictionary form,
        // "きました".
        assertEquals("書きました", row(page, R.id.rowIndicative));
        assertEquals(View.GONE, page.findViewById(R.id.rowImperative).getVisibility());
        Spanned shown = (Spanned) ((TextView) page.findViewById(R.id.rowIndicative).findViewById(R.id.txtConjugation)).getText();
        ForegroundColorSpan[] changed = shown.getSpans(0, shown.length(), ForegroundColorSpan.class);
        assertEquals("きました", shown.subSequence(shown.getSpanStart(changed[0]), shown.getSpanEnd(changed[0])).toString());
        // The display menu rerenders rows in place, first without kanji and then in romaji.
        shadowOf(details).clickMenuItem(R.id.menuKanjiDisplay);
        assertEquals("かきました", row(page, R.id.rowIndicative));
        shadowOf(details).clickMenuItem(R.id.menuRomajiDisplay);
        assertEquals("kakimashita", row(page, R.id.rowIndicative));

        // The romaji display chosen above carries over to this new screen. For 静か, the negative
        // reads "shizukajanai" and the conditional layout is hidden.
        View adjective = page(open("静か"), 1);
        ((ToggleButton) adjective.findViewById(R.id.togNegative)).performClick();
        assertEquals("shizukajanai", row(adjective, R.id.rowDictionary));
        assertEquals(View.GONE, adjective.findViewById(R.id.layConditional).getVisibility());
    }
}
