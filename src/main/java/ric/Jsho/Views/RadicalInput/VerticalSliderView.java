package ric.Jsho.Views.RadicalInput;

import android.content.Context;
import android.util.AttributeSet;

import ric.Jsho.R;
import ric.Jsho.Views.ArrowImageView;

/**
 * An arrow image view styled as a vertical slider.
 *
 */
public final class VerticalSliderView extends ArrowImageView
{
	/**
	 * Constructor.
	 * @param context Context object which provides access to resources and themes.
	 * @param attrs Attributes associated with the control as indicated in the layout file.
	 */
	public VerticalSliderView(Context context, AttributeSet attrs)
	{
		// Only the default style attribute differs from HorizontalSliderView; no slider behaviour
		// is added here.
		super(context, attrs, R.attr.verticalSliderViewStyle);
	}

}
