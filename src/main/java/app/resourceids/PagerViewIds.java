/*
 * Holds the view-pager resource id, read once in a static initializer.
 */
package app.resourceids;

public abstract class PagerViewIds {

	public static final int viewPager;

	static {
		viewPager = R.id.viewPager;
	}
}
