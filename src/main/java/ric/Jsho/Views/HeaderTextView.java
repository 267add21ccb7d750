/*
 * A ScalableTextView whose default style comes from the theme's headerTextViewStyle, so headers
 * also follow the font-size preference.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

public final class HeaderTextView extends ScalableTextView {
    public HeaderTextView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.headerTextViewStyle);
    }
}
