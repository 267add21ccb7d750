/*
 * Layout that can switch between two background resources read from its attributes or theme, and
 * callers choose which one to apply.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import ric.Jsho.R;

public final class ListItem extends LinearLayout {
    private final int firstBackgroundRes;
    private final int secondBackgroundRes;


    public ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Reads background1 and background2 from the XML attributes, falling back to the
        // listItemStyle theme style; a missing value gives 0, which makes setBackgroundResource
        // remove the background.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {R.attr.background1, R.attr.background2}, R.attr.listItemStyle, 0);
        firstBackgroundRes = a.getResourceId(0, 0);
        secondBackgroundRes = a.getResourceId(1, 0);
        a.recycle();
    }


    public final void setFirstBackground() {
        setBackgroundResource(firstBackgroundRes);
    }

    public final void setSecondBackground() {
        setBackgroundResource(secondBackgroundRes);
    }
}
