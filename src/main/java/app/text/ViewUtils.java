package app.text;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class ViewUtils {
	
	// Current screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value
	private static int getOrientationCode(Context context) {
		WindowManager windowManager = (WindowManager)context.getSystemService("window");
		Display defaultDisplay = windowManager.getDefaultDisplay();
		Configuration configuration = context.getResources().getConfiguration();
		int orientation = configuration.orientation;
		int rotation = defaultDisplay.getRotation();
		// Landscape: rotation 0 or 1 gives 0, otherwise 8. Portrait: rotation 0 or 3 gives 1,
		// otherwise 9. Any other orientation gives 0.
		switch (orientation) {
			default:
			return 0;
			
			case 2:
			return (rotation != 0 && rotation != 1) ? 8 : 0;
			
			case 1:
			break;
		}
		return (rotation == 0 || rotation == 3) ? 1 : 9;
	}
	
	public static boolean hasResponse(androidx.activity.ComponentActivity activity) {
		return activity.getLastCustomNonConfigurationInstance() != null;
	}
	
	public static void hideKeyboard(Context context, View focus) {
		((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
	
	public static boolean isLandscape(Context context) {
		// Code 0 also comes from an undefined orientation, so that case counts as landscape too.
		if (getOrientationCode(context) != 0) {
			return getOrientationCode(context) == 8;
		}
		return true;
	}
	
}
