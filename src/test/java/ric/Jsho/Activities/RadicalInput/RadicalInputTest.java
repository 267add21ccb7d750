/*
 * Walks the radical-input screen from the main menu through to the result returned to the search
 * box. The screen is built from the intent that main started, so the final result can be fed back
 * with receiveResult. Both grids are read as label lists from their adapters. In these lists,
 * stroke-count headers such as "1" and "2" sit between the radicals and kanji they group.
 */
package ric.Jsho.Activities.RadicalInput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import ric.Jsho.Activities.Main.MainActivity;
import ric.Jsho.R;

@RunWith(RobolectricTestRunner.class)
public class RadicalInputTest {
    private static List<String> labels(GridView grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.lblItem)).getText().toString());
        return labels;
    }

    /**
     * indexOf gives -1 for a label that is not in the grid, and that value is passed to getView
     * unchanged.
     */
    private static void tap(GridView grid, String label) {
        grid.getAdapter().getView(labels(grid).indexOf(label), null, grid).performClick();
    }

    private static String selected(RadicalInputActivity screen) {
        return ((TextView) screen.findViewById(R.id.txtKanji)).getText().toString();
    }

    @Test
    public void radicalsNarrowTheKanjiAndDoneReturnsThemToTheSearchBox() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menuRadicalInput);
        Intent opened = shadowOf(main).getNextStartedActivity();
        RadicalInputActivity screen = Robolectric.buildActivity(RadicalInputActivity.class, opened).setup().get();
        GridView radicals = screen.findViewById(R.id.gridRadical);
        GridView kanji = screen.findViewById(R.id.gridKanji);
        List<String> all = labels(radicals);
        assertEquals(List.of("1", "一", "丶", "2"), all.subList(0, 4));

        // Choosing 木 lists its kanji under stroke-count headers, names the radical in the title
        // and hides radicals that no longer fit, such as 口.
        tap(radicals, "木");
        assertEquals(List.of("5", "本", "7", "来", "10", "校"), labels(kanji));
        assertEquals("木", screen.getSupportActionBar().getTitle());
        assertFalse(labels(radicals).contains("口"));
        // Adding 一 narrows the same list to kanji that have both radicals, dropping 校 along with
        // its header.
        tap(radicals, "一");
        assertEquals(List.of("5", "本", "7", "来"), labels(kanji));

        // Tapped kanji are appended to the selection, and backspace removes the last one.
        tap(kanji, "本");
        tap(kanji, "来");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.selectedKanjiTab).getVisibility());
        assertEquals("本来", selected(screen));
        screen.findViewById(R.id.btnBackspace).performClick();
        assertEquals("本", selected(screen));

        // Clear resets both grids and the title but keeps the selected 本, which Done then returns.
        shadowOf(screen).clickMenuItem(R.id.menuClear);
        assertEquals(List.of(), labels(kanji));
        assertEquals(all, labels(radicals));
        assertEquals("Radical input", screen.getSupportActionBar().getTitle());

        screen.findViewById(R.id.btnDone).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result intent is delivered back to main, which puts the selection into its search
        // box.
        shadowOf(main).receiveResult(opened, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        assertEquals("本", ((EditText) main.findViewById(R.id.txtBox)).getText().toString());
    }
}
