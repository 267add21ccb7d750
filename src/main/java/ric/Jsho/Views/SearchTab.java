/*
 * Search bar made of a ClearEditText and a search button. Pressing Enter in the box and tapping
 * the button both call the OnSearchListener. Query text, hint, input type and formatting listener
 * are forwarded to the box.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import ric.Jsho.R;

public final class SearchTab extends LinearLayout implements View.OnKeyListener, View.OnClickListener {
    public interface OnSearchListener { void onSearch(); }


    private final ClearEditText queryBox;
    private final ImageButton searchButton;

    private OnSearchListener searchListener;


    public SearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_search_tab, this, true);

        // The background comes from the background attribute in XML, or from the searchTabStyle
        // theme style when none is given.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.background}, R.attr.searchTabStyle, 0);
        setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();

        queryBox = findViewById(R.id.txtQuery);
        searchButton = findViewById(R.id.btnSearch);

        queryBox.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        // ClearEditText forwards this listener to its inner EditText, so Enter presses reach
        // onKey.
        queryBox.setOnKeyListener(this);
        searchButton.setOnClickListener(this);
    }


    public final void setEmailInputType() {
        queryBox.setEmailInputType();
    }

    public final void setTextInputType() {
        queryBox.setTextInputType();
    }

    /**
     * Inserting into the Editable at the cursor triggers ClearEditText's afterTextChanged, so the
     * formatting listener sees the inserted text.
     */
    public final void insertText(String text) {
        getQueryText().insert(queryBox.getSelectionEnd(), text);
    }

    public final Editable getQueryText() {
        return queryBox.getText();
    }

    public final void onClick(View v) {
        if (searchListener != null) searchListener.onSearch();
    }

    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only key-down is handled, so one Enter press starts one search instead of one for the
        // down and one for the up event.
        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                if (searchListener != null) searchListener.onSearch();
                return true; //Key event consumed, don't bubble up to EditText and add a newline
            }
        }
        // Other keys are left for the EditText to handle as normal typing.
        return false;
    }

    public final void setHint(String hint) {
        queryBox.setHint(hint);
    }

    public final void setOnAfterTextChangeListener(ClearEditText.AfterTextChangeListener afterTextChangeListener) {
        queryBox.setOnAfterTextChangeListener(afterTextChangeListener);
    }

    public final void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public final void setText(String text) {
        queryBox.setText(text);
    }
}
