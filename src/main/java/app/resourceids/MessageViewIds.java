/*
 * Copies three view ids from R.id into constants, set once when the class loads.
 */
package app.resourceids;

public abstract class MessageViewIds {

	public static final int namedIconClass;
	public static final int messageId;
	public static final int messageString;

	static {
		namedIconClass = R.id.namedIconClass;
		messageId = R.id.messageId;
		messageString = R.id.messageString;
	}
}
