/*
 * Builds an intent with the CREATE_FLASHCARD action whose extras carry the two language codes and
 * the note's title and gloss text, with the same flag passed to both getters.
 */
package anki;

import android.content.Intent;

/**
 * Intents that ask a flashcard app to add a card.
 */
public final class AnkiIntents {
	private AnkiIntents() {
	}

	public static Intent createIntent(AnkiNote note, String sourceLanguage, String targetLanguage, boolean flag) {
		Intent intent = new Intent("org.openintents.action.CREATE_FLASHCARD");
		intent.putExtra("SOURCE_LANGUAGE", sourceLanguage);
		intent.putExtra("TARGET_LANGUAGE", targetLanguage);
		intent.putExtra("SOURCE_TEXT", note.getTitle(flag));
		intent.putExtra("TARGET_TEXT", note.getGlossText(flag));
		return intent;
	}
}
