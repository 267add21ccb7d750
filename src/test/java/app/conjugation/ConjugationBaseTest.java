/*
 * Checks the adjective conjugator: create picks the i- or na-adjective rules from the EntrySource,
 * and setFlags is applied before each form is read. Each form method builds its text from the stem
 * and those flags. An empty string stands for a form the given flags cannot produce, and a verb
 * source is refused with an exception.
 */
package app.conjugation;

import static org.junit.Assert.assertEquals;

import app.grammar.EntrySource;
import org.junit.Test;

/** Flags go in the order the conjugation fragment passes them: polite, negative, past. */
public class ConjugationBaseTest {
    private static ConjugationBase adjective(String word, EntrySource source, boolean polite, boolean negative, boolean past) {
        ConjugationBase conjugation = ConjugationBase.create(word, source);
        conjugation.setFlags(polite, negative, past);
        return conjugation;
    }

    @Test
    public void conjugatesAnIAdjective() {
        assertEquals("たかかったです", adjective("たかい", EntrySource.Ii, true, false, true).indicativeForm());
        assertEquals("たかくない", adjective("たかい", EntrySource.Ii, false, true, false).indicativeForm());
        assertEquals("たかく", adjective("たかい", EntrySource.Ii, false, false, false).adverbForm());
        assertEquals("たかければ", adjective("たかい", EntrySource.Ii, false, false, false).provisionalForm());
        assertEquals("たかくなくて", adjective("たかい", EntrySource.Ii, false, true, false).teForm());
        // いい conjugates from a よ stem, so its past is よかった.
        assertEquals("よかった", adjective("いい", EntrySource.Ii, false, false, true).indicativeForm());
        // A polite adverb form does not exist and comes back as the empty string.
        assertEquals("", adjective("たかい", EntrySource.Ii, true, false, false).adverbForm());
    }

    @Test
    public void conjugatesANaAdjective() {
        assertEquals("しずかではありませんでした", adjective("しずか", EntrySource.Na, true, true, true).indicativeForm());
        assertEquals("しずかじゃなかった", adjective("しずか", EntrySource.Na, false, true, true).indicativeForm());
        assertEquals("しずかで", adjective("しずか", EntrySource.Na, false, false, false).teForm());
        // The negative volitional of a na-adjective is likewise empty.
        assertEquals("", adjective("しずか", EntrySource.Na, false, true, false).volitionalForm());
    }

    @Test(expected = RuntimeException.class)
    public void verbSourceIsRefused() {
        ConjugationBase.create("書く", EntrySource.Godan);
    }
}
