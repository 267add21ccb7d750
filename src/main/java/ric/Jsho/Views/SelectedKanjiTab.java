/*
 * Strip that shows the kanji picked so far, with backspace and done buttons. It becomes visible
 * when text is appended or set, and hides itself when empty. The text survives instance-state
 * saving by wrapping the superclass state in a Bundle together with the text.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ric.Jsho.R;

public final class SelectedKanjiTab extends LinearLayout {
    private final TextView kanjiText;

    public SelectedKanjiTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_selected_kanji_tab, this, true);

        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.background}, R.attr.selectedKanjiTabStyle, 0);
        setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();

        kanjiText = findViewById(R.id.txtKanji);

        View backspaceButton = findViewById(R.id.btnBackspace);
        backspaceButton.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                removeLastKanji();
            }
        });
    }


    /**
     * Appending always shows the strip, even if it was hidden.
     */
    public final void appendKanji(Character kanji) {
        kanjiText.append(kanji.toString());
        setVisibility(View.VISIBLE);
    }

    /**
     * Removes one char from the end; on empty text it removes nothing and only makes sure the
     * strip is hidden.
     */
    public final void removeLastKanji() {
        if (kanjiText.length() > 0) {
            CharSequence updatedText = kanjiText.getText().subSequence(0, kanjiText.length() - 1);
            kanjiText.setText(updatedText);
        }

        if (kanjiText.length() == 0) { //Hide rather than leaving blank
            setVisibility(View.GONE);
        }
    }


    public final CharSequence getKanjiText() {
        return kanjiText.getText();
    }


    @Override
    protected final void onRestoreInstanceState(Parcelable savedState) {
        // Only Bundles made by onSaveInstanceState are unwrapped; the inner state is handed to
        // super because super expects its own state object. setText also restores the matching
        // visibility.
        if (savedState instanceof Bundle) {
            Bundle bundle = (Bundle)savedState;
            this.setText(bundle.getString("text"));
            savedState = bundle.getParcelable("state");
        }
        super.onRestoreInstanceState(savedState);
    }

    @Override
    protected final Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        // The "state" and "text" keys must match the ones read in onRestoreInstanceState.
        bundle.putParcelable("state", super.onSaveInstanceState());
        bundle.putString("text", this.getKanjiText().toString());
        return bundle;
    }


    /**
     * The caller supplies what the done button does; this view attaches no action of its own.
     */
    public final void setOnDoneClickListener(OnClickListener doneClickListener) {
        findViewById(R.id.btnDone).setOnClickListener(doneClickListener);
    }

    /**
     * Visibility follows the content, so setting empty text hides the strip.
     */
    public final void setText(CharSequence text) {
        kanjiText.setText(text);
        setVisibility(kanjiText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
