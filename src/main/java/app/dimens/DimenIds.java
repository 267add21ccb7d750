/*
 * Holds one dimension resource id as a compile-time constant.
 */
package app.dimens;

public abstract class DimenIds {
	public static final int appBarHeight = 2131165280;
}
