package app.host;

import android.content.Intent;

/**
 * An activity or fragment that starts activities for a result.
 */
public interface ActivityHost {
	void startActivityForResult(Intent intent, int requestCode);
}
