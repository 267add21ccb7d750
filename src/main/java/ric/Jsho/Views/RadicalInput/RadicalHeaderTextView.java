package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

/**
 * A radical text view using the radical header style.
 * 
 *
 */
public final class RadicalHeaderTextView extends RadicalTextView
{
	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public RadicalHeaderTextView(Context context, AttributeSet attrs)
	{
		// The look comes from radicalHeaderTextViewStyle, but the size scaled by RadicalTextView
		// is still resolved through radicalTextViewStyle.
		super(context, attrs, R.attr.radicalHeaderTextViewStyle);
	}
}
