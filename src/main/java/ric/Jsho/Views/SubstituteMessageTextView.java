package ric.Jsho.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import ric.Jsho.R;

/**
 * A TextView that shows a substitute message and hides itself when clicked.
 *
 */
public final class SubstituteMessageTextView extends ScalableTextView
{
	/**
	 * Constructor.
	 * @param context
	 * @param attrs
	 */
	public SubstituteMessageTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs, R.attr.substituteMessageTextViewStyle);

		// Clicking sets GONE, so the view also gives up its layout space. Nothing here shows it
		// again.
		setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				setVisibility(View.GONE);
			}
		});
	}
}
