/*
 * Copies the tab view ids from R.id into constants at class load.
 */
package app.resourceids;

public abstract class TabViewIds {

	public static final int tabId;
	public static final int tabLayout;

	static {
		tabId = R.id.tabId;
		tabLayout = R.id.tabLayout;
	}
}
