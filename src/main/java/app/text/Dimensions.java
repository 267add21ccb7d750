/*
 * Scales dp by the display density: at density 2, 8 dp is 16 px.
 */
package app.text;

import android.content.Context;

public abstract class Dimensions {
	public static float dpToPx(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}
}
