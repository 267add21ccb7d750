/*
 * Image view whose drawable can be switched to an arrow in one of four directions. The drawables
 * come from the style that the theme's arrowImageViewStyle attribute points to.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import app.attrs.StyleableIds;

import ric.Jsho.R;

public class ArrowImageView extends AppCompatImageView {
	public enum Direction { Up, Down, Left, Right }

    public ArrowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**
     * The style is resolved again on every call, so the drawable follows the theme current at that
     * time. The indexes passed to getDrawable are positions in the StyleableIds.ArrowImageView
     * attribute array.
     */
    public final void setDirection(Direction direction) {
        TypedValue styleAttr = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.arrowImageViewStyle, styleAttr, true);
        int styleId = styleAttr.resourceId;

        TypedArray a = getContext().obtainStyledAttributes(styleId, StyleableIds.ArrowImageView);

        switch(direction)
        {
        case Up:
            setImageDrawable(a.getDrawable(5));
            break;
        case Down:
            setImageDrawable(a.getDrawable(1));
            break;
        case Left:
            setImageDrawable(a.getDrawable(3));
            break;
        case Right:
            setImageDrawable(a.getDrawable(4));
            break;
        }

        // The TypedArray is released only after all drawable reads, because reading from it after
        // recycle is not allowed.
        a.recycle();
    }
}
