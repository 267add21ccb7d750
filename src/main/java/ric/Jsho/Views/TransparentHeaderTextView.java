package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

/**
 * A header text view using the transparent header style.
 *
 */
public final class TransparentHeaderTextView extends ScalableTextView
{
	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public TransparentHeaderTextView(Context context, AttributeSet attrs)
	{
		// The style attribute is passed as the default style, so theme values apply unless the
		// layout overrides them.
		super(context, attrs, R.attr.transparentHeaderTextViewStyle);
	}
}
