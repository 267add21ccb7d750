package app.resourceids;

/**
 * Holds the tab view ids in constants that are fixed when the class loads.
 */
public abstract class ResourceIdsB {

	public static final int firstId;
	public static final int secondId;

	static {
		firstId = R.id.tabId;
		secondId = R.id.tabLayout;
	}
}
