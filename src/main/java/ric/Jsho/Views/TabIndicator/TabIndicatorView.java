/*
 * Builds a horizontal row of equal-width text tabs, styles the stored selected index, and forwards
 * taps to one listener. Each new tab reapplies the stored selection, so tabs added after
 * setSelectedIndex still match it. Each tap reads the listener field when it happens, so the
 * listener may be set before or after tabs are added.
 */
package ric.Jsho.Views.TabIndicator;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tab titles; the selected one is bold, the others faded. A tap reports the tab's
 * position.
 */
public final class TabIndicatorView extends LinearLayout {
	public interface OnTabClickListener {
		void onTabClick(int position);
	}

	private OnTabClickListener listener;
	private int selected;

	public TabIndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void addTab(String title) {
		// The position is taken before addView, so the first tab gets 0, the second 1, and so on.
		final int position = getChildCount();
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setGravity(Gravity.CENTER);
		// 12 dp in pixels; at density 2.0 this is 24 px on each side.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		tab.setPadding(padding, padding, padding, padding);
		tab.setOnClickListener(v -> {
			if (listener != null) listener.onTabClick(position);
		});
		// Width 0 with weight 1 splits the row evenly among the tabs.
		addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		setSelectedIndex(selected);
	}

	public void setSelectedIndex(int index) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			TextView tab = (TextView) getChildAt(i);
			tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
			tab.setAlpha(i == index ? 1f : 0.6f);
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}
}
