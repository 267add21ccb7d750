/*
 * A ScalableTextView styled by the theme's headerTopBottomTextViewStyle, so it also follows the
 * font-size preference.
 */
package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

public final class HeaderTopBottomTextView extends ScalableTextView {
	public HeaderTopBottomTextView(Context context, AttributeSet attrs) {
		super(context, attrs, R.attr.headerTopBottomTextViewStyle);
	}
}
