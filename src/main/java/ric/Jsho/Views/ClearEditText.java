/*
 * A text box paired with a clear button that is visible only while there is text. Tapping the
 * button empties the box, and pressing it tints it until release. After each edit,
 * afterTextChanged removes size-affecting spans and lets an optional listener rewrite the text.
 * The formatEnabled flag stops the rewrite's own setText from being formatted again. The remaining
 * methods forward to the inner EditText.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ric.Jsho.R;

public final class ClearEditText extends RelativeLayout implements TextWatcher, View.OnClickListener, View.OnTouchListener {
    /**
     * Receives the current text and the cursor's start index; returning an equal string leaves the
     * box untouched.
     */
    public interface AfterTextChangeListener {
        String format(String newText, int cursorPosition);
    }


    private AfterTextChangeListener afterTextChangeListener;
    /**
     * Is false only between a reformatting setText and the afterTextChanged pass that it triggers,
     * which resets it.
     */
    private boolean formatEnabled = true;

    private final ImageView clearButton;
    private final EditText editText;


    /**
     * The inflated layout must contain txtBox and btnClear, since both are used right away without
     * null checks.
     */
    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_clear_edit_text, this, true);

        editText = findViewById(R.id.txtBox);
        clearButton = findViewById(R.id.btnClear);

        editText.addTextChangedListener(this);
        clearButton.setOnClickListener(this);
        clearButton.setOnTouchListener(this);
    }


    public final void setEmailInputType() {
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
    }

    public final void afterTextChanged(Editable s) {
        // Runs on every pass, including the one caused by the reformatting setText, so the button
        // always matches the final text.
        clearButton.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);

        if (formatEnabled) {
            //Remove all metric affecting spans from the text
            MetricAffectingSpan[] spanList = s.getSpans(0, s.length(), MetricAffectingSpan.class);
            for (MetricAffectingSpan aSpanList : spanList) {
                s.removeSpan(aSpanList);
            }

            //Let the listener reformat the text, keeping the cursor's distance from the end
            String queryText = afterTextChangeListener != null ? afterTextChangeListener.format(s.toString(), editText.getSelectionStart()) : s.toString();

            if (!queryText.equals(s.toString())) {
                formatEnabled = false;

                // Cursor distance from the end, worked through: with 10 characters and the cursor
                // at 7 this is 3, so after an 12-character replacement the cursor lands at 9.
                int cursor = editText.length() - editText.getSelectionStart();
                editText.setText(queryText);
                editText.setSelection(editText.length() - cursor);
            }
        } else {
            // This branch is the pass triggered by the setText above; resetting here lets the next
            // edit be formatted again.
            formatEnabled = true;
        }
    }

    public final void setTextInputType() {
         editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    public final CharSequence getHint() {
        return editText.getHint();
    }

    public final int getSelectionEnd() {
        return editText.getSelectionEnd();
    }

    public final Editable getText() {
        return editText.getText();
    }

    /**
     * Clearing goes through afterTextChanged, which then hides the clear button.
     */
    public final void onClick(View v) {
        editText.setText("");
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

    /**
     * Returning false leaves the event unconsumed, so a tap still reaches onClick after the tint
     * is applied.
     */
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            clearButton.setColorFilter(0xFFFFBB33, PorterDuff.Mode.SRC_ATOP);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            clearButton.clearColorFilter();
            break;
        }
        return false;
    }


    public final void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public final void setImeOptions(int imeOptions) {
        editText.setImeOptions(imeOptions);
    }

    public final void setOnAfterTextChangeListener(AfterTextChangeListener afterTextChangeListener) {
        this.afterTextChangeListener = afterTextChangeListener;
    }

    @Override
    public final void setOnKeyListener(OnKeyListener onKeyListener) {
        editText.setOnKeyListener(onKeyListener);
    }

    /**
     * Moves the cursor to the end of the new text.
     */
    public final void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.getText().length());
    }
}
