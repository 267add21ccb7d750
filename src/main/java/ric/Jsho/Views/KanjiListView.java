/*
 * ListView whose default look comes from the theme's kanjiListViewStyle attribute instead of the
 * standard list style.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import ric.Jsho.R;

public final class KanjiListView extends ListView {
    public KanjiListView(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.kanjiListViewStyle);
    }
}
