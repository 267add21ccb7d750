package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import app.attrs.StyleableIds;
import app.text.AppPreferences;

import ric.Jsho.R;

/**
 * Base class for displays of radical characters.
 * 
 *
 */
public class RadicalTextView extends TextView
{
	/**
	 * Applies the specified dimensions and the user font preference to the
	 * presentation dimensions and text size of the control.
	 */
	private void applyFontSize(Context context, AttributeSet attrs)
	{
		// Skipped in the layout editor, so preview rendering never reads preferences.
		if (!isInEditMode())
		{
			SharedPreferences preferences =
				AppPreferences.getPreferences(context);
			String fontSize =
				preferences.getString(
					context.getString(R.string.preference_font_size),
					"1");
			TypedArray a =
				context.obtainStyledAttributes(
					attrs,
					StyleableIds.RadicalTextView,
					R.attr.radicalTextViewStyle,
					0);
			int defaultSize = a.getDimensionPixelSize(0, 0);
			a.recycle();

			// Text is only scaled when a default size attribute is set. A scale of "1" leaves
			// everything as laid out.
			if (!fontSize.equals("1") && defaultSize != 0)
			{
				// A non-numeric preference throws NumberFormatException here.
				float scale = Float.valueOf(fontSize);
				// Scales the already resolved size, in pixels, to avoid a second density
				// conversion. For example, 20px at 1.25 gives 25px.
				setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scale);

				// Width and height share one dimension, so the view stays square. For example,
				// 40px at 1.5 gives 60px.
				int scaledSize = (int)(defaultSize * scale);
				setWidth(scaledSize);
				setHeight(scaledSize);
			}
		}
	}

	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public RadicalTextView(Context context, AttributeSet attrs)
	{
		this(context, attrs, R.attr.radicalTextViewStyle);
	}

	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 * @param defStyle The default style to apply to this view. If 0, no style will be applied (beyond what is included in the theme).
	 */
	public RadicalTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		applyFontSize(context, attrs);
	}
}
