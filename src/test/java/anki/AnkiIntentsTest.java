/*
 * Checks that AnkiIntents.createIntent turns a dictionary entry into a flashcard-creation intent.
 * The word becomes the source text, the reading plus the numbered senses become the target text,
 * and both language tags pass through unchanged.
 */
package anki;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import app.dictionary.DictionaryEntry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnkiIntentsTest {
    @Test
    public void buildsTheAddCardIntentFromAnEntry() {
        AnkiNote note = new DictionaryEntry(1, "食べる", "たべる", "", "to eat|to live on", "Ichidan verb", "|", 1);
        Intent intent = AnkiIntents.createIntent(note, "ja", "en", false);
        assertEquals("org.openintents.action.CREATE_FLASHCARD", intent.getAction());
        assertEquals("食べる", intent.getStringExtra("SOURCE_TEXT"));
        assertEquals("たべる\n1: to eat\n2: to live on", intent.getStringExtra("TARGET_TEXT"));
        assertEquals("ja", intent.getStringExtra("SOURCE_LANGUAGE"));
        assertEquals("en", intent.getStringExtra("TARGET_LANGUAGE"));
    }
}
