package anki;

/**
 * A dictionary result that can become a flashcard: the title is the front, the gloss text the
 * back.
 */
public interface AnkiNote {
	String getTitle(boolean... flags);

	String getGlossText(boolean... flags);
}
