package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;

/**
 * A grid view of characters.
 *
 *
 */
public final class CharacterGridView extends RadicalGridView
{
	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public CharacterGridView(Context context, AttributeSet attrs)
	{
		// The grid style comes from characterGridViewStyle, but the scaled column width is still
		// resolved through radicalGridView.
		super(context, attrs, R.attr.characterGridViewStyle);
	}
}
