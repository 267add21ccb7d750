package app.resourceids;

/**
 * Holds the view pager id in a constant that is fixed when the class loads.
 */
public abstract class ResourceIdsC {

	public static final int firstId;

	static {
		firstId = R.id.viewPager;
	}
}
