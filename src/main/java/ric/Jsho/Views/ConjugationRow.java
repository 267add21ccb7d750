/*
 * A labeled table row: the name comes from an XML attribute when it is built, and the conjugation
 * text is set later. isEmpty lets callers hide rows with nothing to show.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ric.Jsho.R;

import app.attrs.StyleableIds;

public final class ConjugationRow extends LinearLayout {
    private final TextView conjugationView;

    public ConjugationRow(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_conjugation_row, this, true);

        conjugationView = findViewById(R.id.txtConjugation);

        // The label is read from index 0 of StyleableIds.ConjugationRow using the attributes
        // written on this row in XML.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ConjugationRow);
        TextView text = findViewById(R.id.txtName);
        text.setText(a.getString(0));
        a.recycle();
    }


    /**
     * True when the last setConjugation gave empty text, or when none has been set yet.
     */
    public final boolean isEmpty() {
        return conjugationView.length() == 0;
    }

    public final void setConjugation(CharSequence text) {
        conjugationView.setText(text);
    }
}
