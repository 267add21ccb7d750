package app.resourceids;

/**
 * Holds generated view ids in constants that are assigned once, when the class loads.
 */
public abstract class ResourceIdsA {

	public static final int firstId;
	public static final int secondId;
	public static final int thirdId;

	static {
		firstId = R.id.namedIconClass;
		secondId = R.id.messageId;
		thirdId = R.id.messageString;
	}
}
