package app.resources;

/**
 * Holds the launcher icon and two raw glossary ids, fixed when the class loads.
 */
public abstract class ResourceIdsD {

	public static final int firstId;
	public static final int secondId;
	public static final int thirdId;

	static {
		firstId = R.mipmap.ic_launcher;
		secondId = R.raw.adjectives_ending_in_i_glossary;
		thirdId = R.raw.nouns_glossary;
	}
}
