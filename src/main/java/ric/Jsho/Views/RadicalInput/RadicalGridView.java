package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.GridView;

import app.attrs.StyleableIds;
import app.text.AppPreferences;

import ric.Jsho.R;

/**
 * Base grid view for radical input, scaled by the font size preference.
 * 
 *
 */
public class RadicalGridView extends GridView
{
	/**
	 * Scales the column width according to the font size preference and
	 * the parameterised attribute style.
	 */
	private void applyFontSize(Context context, AttributeSet attrs)
	{
		// Skipped in the layout editor, so preview rendering never reads preferences.
		if (!isInEditMode())
		{
			SharedPreferences preferences =
				AppPreferences.getPreferences(context);
			// The scale is stored as a string. The default "1" means no scaling.
			String fontSize =
				preferences.getString(
					context.getString(R.string.preference_font_size),
					"1");
			TypedArray a =
				context.obtainStyledAttributes(
					attrs,
					StyleableIds.RadicalGridView,
					R.attr.radicalGridView,
					0);
			// Returns 0 when no column width attribute is set.
			int columnWidth = a.getDimensionPixelSize(0, 0);
			a.recycle();

			// With scale 1 or no column width, the width from the layout is left untouched.
			if (!fontSize.equals("1") && columnWidth != 0)
			{
				// A non-numeric preference throws NumberFormatException. For example, 48px at
				// "1.5" gives 72px, with the fraction truncated.
				float scale = Float.valueOf(fontSize);
				int scaledWidth = (int)(columnWidth * scale);
				setColumnWidth(scaledWidth);
			}
		}
	}

	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public RadicalGridView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.radicalGridView);
	}

	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 * @param defStyle The default style to apply to this view. 
	 * If 0, no style will be applied (beyond what is included in the theme).
	 */
	public RadicalGridView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyFontSize(context, attrs);
	}
}
