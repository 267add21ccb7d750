/*
 * Sets up an activity with a toolbar in a fixed order: onCreate, set the layout, create one
 * reusable toast, set up the toolbar and optional up button, call the onContentReady hook, then
 * restore retained state or request a reload. Window insets pad the toolbar below the status bar
 * and add margins to the root view. From Android 11 on, the status-bar icon style follows the
 * dark-theme flag.
 */
package activity;

import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowInsetsController;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import app.text.DisplayPrefs;
import app.text.StringDiff;
import app.text.ViewUtils;

import ric.Jsho.R;

/**
 * Base Activity which supports Toolbar
 */
public abstract class ToolbarActivity extends BaseActivity {
	
	private Toolbar toolbar;
	private LinearLayout toolbarLayout;
	private Toast toast;
	
	protected final void copyToClipboard(String text) {
		// Empty text is ignored. The toast shows the text after StringDiff.truncate with a limit
		// of 5.
		if (text.length() > 0) {
			StringDiff.setClipboard(this, text);
			showToast(getString(R.string.copy_clipboard, StringDiff.truncate(text, 5)));
		}
	}
	
	protected void onContentReady() { }
	
	protected final void showToast(String text) {
		// The single toast is reused, so a new message replaces the one showing. It exists only
		// after setupActivity has run.
		toast.setText(text);
		toast.show();
	}
	
	protected final void setupActivity(Bundle savedInstanceState, int layout, boolean allowUpButton) {
		// super.onCreate is called here, so subclasses call setupActivity from their onCreate
		// instead of calling super.onCreate themselves.
		super.onCreate(savedInstanceState);
		setContentView(layout);
		toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		setupToolbar();
		if (allowUpButton) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
		// Runs after the toolbar exists and before any state is restored, so subclasses can find
		// their views here.
		onContentReady();
		if (ViewUtils.hasResponse(this)) {
			// When retained items are present, they are passed back as an Object array; otherwise
			// onReloadRequested loads fresh data.
			restoreState((Object[]) getRetainedItems());
		} else {
			onReloadRequested();
		}
	}
	
	@Override
	public final Object getItems() {
		return saveState();
	}
	
	protected void restoreState(Object[] savedState) { }
	
	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling the toast on pause keeps it from staying on screen over other activities.
		toast.cancel();
	}
	
	protected abstract void onReloadRequested();
	
	protected abstract Object[] saveState();
	
	private void setupToolbar() {
		toolbarLayout = findViewById(R.id.layToolbar);
		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ViewGroup rootView = findViewById(android.R.id.content);
		// The insets listener goes on the first child of the content frame, which is the
		// activity's root layout.
		final ViewGroup baseView = (ViewGroup) rootView.getChildAt(0);
		ViewCompat.setOnApplyWindowInsetsListener(baseView, (view, windowInsets) -> {
			Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
			toolbarLayout.setPadding(0, insets.top, 0, 0);
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			params.bottomMargin = insets.bottom;
			params.leftMargin = insets.left;
			params.rightMargin = insets.right;
			view.setLayoutParams(params);
			// The insets are consumed, so child views do not apply them again.
			return WindowInsetsCompat.CONSUMED;
		});
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			WindowInsetsController controller = getWindow().getInsetsController();
			if (controller != null) {
				boolean light = !DisplayPrefs.getAdapterSettings(this).darkTheme;
				int appearance = light ? WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS : 0;
				// The mask limits the change to the light-status-bar flag: dark icons for non-dark
				// themes, and appearance 0 clears the flag for the dark theme.
				controller.setSystemBarsAppearance(appearance, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
			}
		}
	}
}
