package activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities: it hands the object that getItems returns to the activity that
 * replaces this one after a configuration change.
 */
public abstract class BaseActivity extends AppCompatActivity {

	/**
	 * The object kept across a configuration change; none by default.
	 */
	public Object getItems() {
		return null;
	}

	@Override
	public final Object onRetainCustomNonConfigurationInstance() {
		return getItems();
	}

	protected final Object getRetainedItems() {
		return getLastCustomNonConfigurationInstance();
	}

	protected final Object getResponse() {
		return getLastCustomNonConfigurationInstance();
	}

	protected final void refreshOptionsMenu() {
		invalidateOptionsMenu();
	}
}
