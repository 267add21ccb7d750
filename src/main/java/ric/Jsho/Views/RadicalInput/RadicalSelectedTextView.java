package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

/**
 * A radical text view using the selected radical style.
 * 
 *
 */
public final class RadicalSelectedTextView extends RadicalTextView
{
	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public RadicalSelectedTextView(Context context, AttributeSet attrs)
	{
		// The look comes from radicalSelectedTextViewStyle, but the size scaled by RadicalTextView
		// is still resolved through radicalTextViewStyle.
		super(context, attrs, R.attr.radicalSelectedTextViewStyle);
	}
}
