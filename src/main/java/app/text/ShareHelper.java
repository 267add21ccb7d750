package app.text;

import android.app.Activity;
import android.content.Intent;

/**
 * Shares text through the apps that take it.
 */
public abstract class ShareHelper {
	/**
	 * Offers the body as an e-mail to the given address, if any; it goes in the body, not as an
	 * attachment.
	 */
	public static void shareAsEmail(Activity activity, String to, String subject, boolean asAttachment, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain");
		if (to != null && !to.isEmpty()) {
			intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, subject));
	}

	public static void shareAsText(Activity activity, String body) {
		Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, body);
		activity.startActivity(Intent.createChooser(intent, null));
	}
}
