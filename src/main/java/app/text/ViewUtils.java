package app.text;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public abstract class ViewUtils {
	
	// Current screen orientation as an ActivityInfo.SCREEN_ORIENTATION_* value
	private static int getOrientationCode(Context context) {
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display defaultDisplay = windowManager.getDefaultDisplay();
		Configuration configuration = context.getResources().getConfiguration();
		int orientation = configuration.orientation;
		int rotation = defaultDisplay.getRotation();
		// Landscape: rotation 0 or 90 gives landscape, otherwise reverse landscape. Portrait:
		// rotation 0 or 270 gives portrait, otherwise reverse portrait. Any other orientation gives
		// landscape.
		switch (orientation) {
			default:
			return ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			
			case Configuration.ORIENTATION_LANDSCAPE:
			return (rotation != Surface.ROTATION_0 && rotation != Surface.ROTATION_90) ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			
			case Configuration.ORIENTATION_PORTRAIT:
			break;
		}
		return (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_270) ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
	}
	
	public static boolean hasResponse(androidx.activity.ComponentActivity activity) {
		return activity.getLastCustomNonConfigurationInstance() != null;
	}
	
	public static void hideKeyboard(Context context, View focus) {
		((InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}
	
	public static boolean isLandscape(Context context) {
		// Landscape also comes from an undefined orientation, so that case counts as landscape too.
		if (getOrientationCode(context) != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			return getOrientationCode(context) == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
		}
		return true;
	}
	
}
