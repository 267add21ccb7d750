/*
 * Holds the launcher icon's mipmap id and two raw glossary resource ids, copied into constants
 * when the class loads.
 */
package app.resources;

public abstract class IconAndGlossaryIds {

	public static final int launcherIcon;
	public static final int adjectivesGlossary;
	public static final int nounsGlossary;

	static {
		launcherIcon = R.mipmap.ic_launcher;
		adjectivesGlossary = R.raw.adjectives_ending_in_i_glossary;
		nounsGlossary = R.raw.nouns_glossary;
	}
}
