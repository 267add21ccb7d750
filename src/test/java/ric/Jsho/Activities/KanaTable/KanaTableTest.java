/*
 * Checks the kana grid and the stroke-order dialog it opens, using Robolectric's paused main
 * looper as a clock. The grid test reads cells straight from the adapter, toggles the script from
 * the menu and clicks a cell to open the dialog. The two dialog tests build StrokeOrderDialog
 * directly and advance the looper with idleFor; the expectations show playback moving about one
 * stroke per second. Path data loads in the background, so the checks first wait for the progress
 * bar to disappear or for the error dialog to appear.
 */
package ric.Jsho.Activities.KanaTable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ric.Jsho.Activities.Screens.waitUntil;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;
import app.dialog.StrokeOrderDialog;
import app.text.DisplayPrefs;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import ric.Jsho.R;

@RunWith(RobolectricTestRunner.class)
public class KanaTableTest {
    /**
     * A null convert view makes each call build a new cell from the current adapter state, so
     * cells read after the script toggle show katakana.
     */
    private static View cell(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void gridTogglesScriptsAndOpensStrokeOrder() throws Exception {
        KanaTableActivity screen = Robolectric.buildActivity(KanaTableActivity.class).setup().get();
        GridView grid = screen.findViewById(R.id.kanaTable);
        assertEquals("Hiragana", screen.getSupportActionBar().getSubtitle());
        assertEquals("あ", text(cell(grid, 0), R.id.txtKana));
        assertEquals("a", text(cell(grid, 0), R.id.txtRomaji));
        // Position 36 is a blank cell in the grid, shown with empty kana text.
        assertEquals("", text(cell(grid, 36), R.id.txtKana));
        shadowOf(screen).clickMenuItem(R.id.menuToggleKana);
        assertEquals("Katakana", screen.getSupportActionBar().getSubtitle());
        assertEquals("カ", text(cell(grid, 5), R.id.txtKana));
        // Clicking カ opens the stroke-order dialog, whose count starts at zero of two.
        cell(grid, 5).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("0 / 2", text(dialog.getWindow().getDecorView(), R.id.txtStroke));
    }

    @Test
    public void strokeOrderPlaysPausesSeeksAndSurvivesRotation() throws Exception {
        KanaTableActivity screen = Robolectric.buildActivity(KanaTableActivity.class).setup().get();
        StrokeOrderDialog dialog = new StrokeOrderDialog(screen, DisplayPrefs.getDialogTheme(screen), 'あ', R.raw.kana_paths);
        dialog.show();
        waitUntil(() -> dialog.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        TextView count = dialog.findViewById(R.id.txtStroke);
        assertEquals("0 / 3", count.getText().toString());
        // Playback starts on its own: one second of looper time moves the counter from 0 to 1 of
        // 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1 / 3", count.getText().toString());
        // The play button pauses here, so three more seconds leave the count at 1.
        dialog.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("1 / 3", count.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.seekBar)).setProgress(2);
        assertEquals("2 / 3", count.getText().toString());
        // saveState captures the current stroke, so a new dialog built from the bundle resumes at
        // 2 of 3, as it would after a rotation.
        Bundle saved = dialog.saveState();
        dialog.dismiss();
        StrokeOrderDialog restored = new StrokeOrderDialog(screen, DisplayPrefs.getDialogTheme(screen), saved);
        restored.show();
        assertEquals("2 / 3", ((TextView) restored.findViewById(R.id.txtStroke)).getText().toString());
        // Pressing play on the restored dialog resumes playback. One second brings it to the last
        // stroke, and the seek bar stays enabled.
        restored.findViewById(R.id.btnPlay).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("3 / 3", ((TextView) restored.findViewById(R.id.txtStroke)).getText().toString());
        assertTrue(restored.findViewById(R.id.seekBar).isEnabled());
    }

    @Test
    public void aCharacterWithoutPathsShowsAnError() throws Exception {
        KanaTableActivity screen = Robolectric.buildActivity(KanaTableActivity.class).setup().get();
        StrokeOrderDialog dialog = new StrokeOrderDialog(screen, DisplayPrefs.getDialogTheme(screen), '犬', R.raw.kanji_paths);
        dialog.show();
        // For a character that fails to load, the dialog closes itself and a separate dialog
        // carrying the error message becomes the latest one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != dialog);
        assertFalse(dialog.isShowing());
        assertEquals("Error loading character path for: 犬", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }
}
