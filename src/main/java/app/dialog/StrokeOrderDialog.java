/*
 * Shows a dialog that plays a character's strokes one at a time. The first constructor reads theme
 * resources, builds the layout and starts a background task that scans a raw resource file for the
 * character's line and parses it. When the task finishes, the seek bar, stroke label and play
 * button are enabled and playback starts. Playback is a loop: each programmatic seek-bar change
 * while playing posts advanceRunnable a second later, and its step causes the next change, until
 * the last stroke stops it. saveState and the Bundle constructor carry the character, paths,
 * stroke and play flag across recreation.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

import app.attrs.StyleableIds;
import app.dictionary.CharacterPaths;
import ric.Jsho.R;
import ric.Jsho.Views.StrokeOrderView;

public final class StrokeOrderDialog extends Dialog {
    /**
     * Bound to the thread that builds the dialog, and advance steps are posted here one second
     * apart.
     */
    private final Handler handler = new Handler();
    /**
     * Each run moves the seek bar one step, which calls onProgressChanged to show that stroke and,
     * while still playing, post the next run.
     */
    private final Runnable advanceRunnable = new Runnable() {
        @Override
        public final void run() {
            seekBar.incrementProgressBy(1);
        }
    };
    private final int
            pathsFileId,
            pauseIconRes,
            playIconRes;
    private final char character;
    private ImageView playButton;
    /**
     * Set only when a fresh load starts, and the Bundle constructor leaves it null when paths were
     * restored, which dismiss checks.
     */
    private PathLoadTask pathLoadTask;
    private SeekBar seekBar;
    private StrokeOrderView strokeView;
    private TextView strokeText;
    /**
     * Read by onProgressChanged to decide whether another step should be scheduled.
     */
    private boolean playing = false;

    public StrokeOrderDialog(final Context context, final int themeId, char character, int pathsFileId) {
        super(context, themeId);
        this.pathsFileId = pathsFileId;
        this.character = character;
        // Indices into StyleableIds.StrokeOrderDialog are 0 dialog, 1 controls, 2 fade, 3 pause
        // icon and 4 play icon. Each is 0 when unset, and the array must be recycled.
        TypedArray attribs = context.obtainStyledAttributes(themeId, StyleableIds.StrokeOrderDialog);
        int
                fadeRes = attribs.getResourceId(2, 0),
                dialogRes = attribs.getResourceId(0, 0),
                controlsRes = attribs.getResourceId(1, 0);
        playIconRes = attribs.getResourceId(4, 0);
        pauseIconRes = attribs.getResourceId(3, 0);
        attribs.recycle();
        // The generic dialog layout goes in first so dialog_stroke_order can be inflated into its
        // layDialog container, and the view lookups below need both.
        setContentView(R.layout.dialog);
        LayoutInflater.from(context).inflate(R.layout.dialog_stroke_order, findViewById(R.id.layDialog), true);
        findViewById(R.id.layFade).setBackgroundResource(fadeRes);
        findViewById(R.id.layDialog).setBackgroundResource(dialogRes);
        setBackgroundKeepPadding(findViewById(R.id.layControls), controlsRes);
        {
            var content = (ViewGroup)findViewById(android.R.id.content);
            var root = (ViewGroup)content.getChildAt(0);
            // Turns system bar insets into top and bottom margins on the content view's first
            // child so the dialog stays clear of the bars; returning CONSUMED keeps the insets
            // from reaching child views.
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                var lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                lp.topMargin = bars.top;
                lp.bottomMargin = bars.bottom;
                v.setLayoutParams(lp);

                return WindowInsetsCompat.CONSUMED;
            });
        }
        bindViews();
        startLoading();
    }

    /**
     * Rebuilds from a Bundle written by saveState, using the same keys.
     */
    public StrokeOrderDialog(final Context context, final int themeId, Bundle state) {
        super(context, themeId);
        pathsFileId = state.getInt("pathsFileId");
        character = state.getChar("character");
        CharacterPaths charPaths = (CharacterPaths)state.getSerializable("charPaths");
        int currentStroke = state.getInt("currentStroke");
        boolean isPlaying = state.getBoolean("isPlaying");
        TypedArray attribs = context.obtainStyledAttributes(themeId, StyleableIds.StrokeOrderDialog);
        int
                fadeRes = attribs.getResourceId(2, 0),
                dialogRes = attribs.getResourceId(0, 0),
                controlsRes = attribs.getResourceId(1, 0);
        playIconRes = attribs.getResourceId(4, 0);
        pauseIconRes = attribs.getResourceId(3, 0);
        attribs.recycle();
        setContentView(R.layout.dialog);
        LayoutInflater.from(context).inflate(R.layout.dialog_stroke_order, findViewById(R.id.layDialog), true);
        findViewById(R.id.layFade).setBackgroundResource(fadeRes);
        findViewById(R.id.layDialog).setBackgroundResource(dialogRes);
        setBackgroundKeepPadding(findViewById(R.id.layControls), controlsRes);
        {
            var content = (ViewGroup)findViewById(android.R.id.content);
            var root = (ViewGroup)content.getChildAt(0);
            ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
                Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

                var lp = (ViewGroup.MarginLayoutParams)v.getLayoutParams();
                lp.topMargin = bars.top;
                lp.bottomMargin = bars.bottom;
                v.setLayoutParams(lp);

                return WindowInsetsCompat.CONSUMED;
            });
        }
        bindViews();

        // A null charPaths means state was saved before loading finished, so the file is scanned
        // again; otherwise the saved stroke and play state are restored without reloading.
        if (charPaths != null) {
            onPathsLoaded(charPaths, currentStroke);
            if (isPlaying) startPlaying();
            else stopPlaying();
        }
        else startLoading();
    }

    /**
     * A new task is created on each call because an AsyncTask can execute only once.
     */
    private void startLoading() {
        pathLoadTask = new PathLoadTask();
        pathLoadTask.execute(character);
    }

    private void bindViews() {
        strokeText = findViewById(R.id.txtStroke);
        strokeView = findViewById(R.id.strokeOrderView);
        seekBar = findViewById(R.id.seekBar);
        // The seek bar and play button stay disabled until onPathsLoaded has set the stroke count.
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags, for advanceRunnable steps and for the setProgress inside
                // showStroke.
                showStroke(progress);

                // Checked before scheduling, so reaching the final stroke, say progress 5 of 5,
                // clears playing and no further step is posted.
                if (isStrokeComplete()) stopPlaying();

                // Only programmatic changes schedule a step, so dragging during playback doesn't
                // queue extra steps beside the one already pending.
                if (!fromUser && playing)
                    handler.postDelayed(advanceRunnable, 1000);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        playButton = findViewById(R.id.btnPlay);
        playButton.setEnabled(false);
        playButton.setImageResource(playIconRes);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                togglePlay();
            }
        });
    }

    private boolean isStrokeComplete() {
        // True when the view shows its final stroke, for example 7 of 7 strokes.
        return strokeView.getCurrentStroke() == strokeView.getStrokeCount();
    }

    private void stopPlaying() {
        playing = false;
        playButton.setImageResource(playIconRes);
        // Removes any pending step so a paused animation doesn't advance once more.
        handler.removeCallbacks(advanceRunnable);
    }

    private void startPlaying() {
        playing = true;
        playButton.setImageResource(pauseIconRes);
        // Starting from the end restarts at stroke 0, and that setProgress(0) fires
        // onProgressChanged with playing already true, which posts the first step.
        if (isStrokeComplete())
            showStroke(0);
        else
            handler.postDelayed(advanceRunnable, 1000);
    }

    /**
     * Setting a background drawable can replace the view's padding with the drawable's own, so the
     * four values are read first and put back after.
     */
    private static void setBackgroundKeepPadding(View control, int backgroundResId) {
        int controlsPadLeft    = control.getPaddingLeft();
        int controlsPadTop     = control.getPaddingTop();
        int controlsPadRight   = control.getPaddingRight();
        int controlsPadBottom  = control.getPaddingBottom();
        control.setBackgroundResource(backgroundResId);
        control.setPadding(
                controlsPadLeft,
                controlsPadTop,
                controlsPadRight,
                controlsPadBottom
        );
    }

    private void onPathsLoaded(CharacterPaths charPaths, int currentStroke) {
        strokeView.setCharPaths(charPaths);

        findViewById(R.id.progressBar).setVisibility(View.GONE);

        // Progress then runs from 0 to the stroke count, the same values showStroke hands to the
        // view, so for 12 strokes there are 13 positions.
        seekBar.setMax(strokeView.getStrokeCount());

        showStroke(currentStroke);

        playButton.setEnabled(true);
        seekBar.setEnabled(true);
    }

    /**
     * cancel(false) doesn't interrupt the read but makes isCancelled true, so the scan stops and
     * onPostExecute is skipped, and removing the pending step keeps the views from changing after
     * dismissal.
     */
    @Override
    public final void dismiss() {
        super.dismiss();
        if (pathLoadTask != null)
            pathLoadTask.cancel(false);
        handler.removeCallbacks(advanceRunnable);
    }

    private void showStroke(int stroke) {
        strokeView.setCurrentStroke(stroke);
        // The label and seek bar take the stroke back from the view after setting it, showing for
        // example 3 / 12.
        strokeText.setText(String.format("%s / %s", strokeView.getCurrentStroke(), strokeView.getStrokeCount()));
        seekBar.setProgress(strokeView.getCurrentStroke());
    }

    private void togglePlay() {
        if (playing)
            stopPlaying();
        else
            startPlaying();
    }

    /**
     * The keys match what the Bundle constructor reads, and a null charPaths there makes the
     * restored dialog load the file again.
     */
    public final Bundle saveState() {
        Bundle state = new Bundle(5);

        state.putInt("pathsFileId", pathsFileId);
        state.putChar("character", character);
        state.putSerializable("charPaths", strokeView.getCharPaths());
        state.putInt("currentStroke", strokeView.getCurrentStroke());
        state.putBoolean("isPlaying", playing);

        return state;
    }

    /**
     * Finds and parses the character's path line off the main thread and hands either the paths or
     * the failure back to the main thread.
     */
    private final class PathLoadTask extends AsyncTask<Character, Void, CharacterPaths> {
        /**
         * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
         * background step completes.
         */
        private RuntimeException error;

        @Override
        protected CharacterPaths doInBackground(Character[] params) {
            // A failed load is kept for onPostExecute, which shows it on the main thread.
            try {
                return loadPath(params);
            }
            catch (RuntimeException ex) {
                error = ex;
                return null;
            }
        }

        @Override
        protected void onPostExecute(CharacterPaths charPaths) {
            // A failed load closes this dialog and shows the message in an error dialog instead.
            if (error != null) {
                dismiss();
                ErrorDialog.showError(getContext(), error);
                return;
            }
            onPathLoaded(charPaths);
        }

        /**
         * Returns null when cancelled and throws when no line starts with the character, which
         * doInBackground turns into the error dialog.
         */
        protected CharacterPaths loadPath(Character... params) {
            char character = params[0];
            String line = null;

            try {
                InputStream is = StrokeOrderDialog.this.getContext().getResources().openRawResource(pathsFileId);
                InputStreamReader isr = new InputStreamReader(is, Charset.forName("UTF-8"));
                BufferedReader br = new BufferedReader(isr);

                // Scan for the line whose first character is the requested one
                while (line != null || (line = br.readLine()) != null) {
                    // A miss resets line to null so the loop condition reads the next line, while
                    // a match or a cancel keeps line set and ends the loop.
                    if (isCancelled() || line.charAt(0) == character)
                        break;
                    else
                        line = null;
                }

                br.close();
                isr.close();
                is.close();
            }
            catch (IOException ex){
                // A read error is only logged, which leaves line null unless a match was already
                // found, so it surfaces as the not-found exception below.
                ex.printStackTrace();
            }

            // Cancellation is checked first, so a cancelled scan returns null even when nothing
            // matched, rather than throwing.
            if (isCancelled())
                return null;
            if (line == null)
                throw new RuntimeException("Error loading character path for: " + character);
            return CharacterPaths.parse(line);
        }

        /**
         * A fresh load always starts at stroke 0 and begins playing at once.
         */
        protected void onPathLoaded(CharacterPaths charPaths) {
            onPathsLoaded(charPaths, 0);
            startPlaying();
        }
    }
}
