/*
 * Builds Conjugators from a dictionary form and its EntrySource, sets the three flags, and checks
 * the form render gives and the derived forms for each verb class.
 */
package japanese.verb.conjugation;

import static org.junit.Assert.assertEquals;

import app.grammar.EntrySource;
import org.junit.Test;

/** Flags go in the order the conjugation fragment passes them: polite, negative, past. */
public class ConjugatorTest {
    private static Conjugator verb(String word, EntrySource source, boolean polite, boolean negative, boolean past) {
        Conjugator conjugator = Conjugator.create(word, source);
        conjugator.setFlags(polite, negative, past);
        return conjugator;
    }

    @Test
    public void conjugatesEachVerbClass() {
        // 書く turns く into き before ました; 勉強 takes した, くる turns its stem into こ or き, 行く takes った,
        // the negative of ある is just ない, and なさる takes います after なさ.
        assertEquals("書きました", verb("書く", EntrySource.Godan, true, false, true).render());
        assertEquals("食べない", verb("食べる", EntrySource.Ichidan, false, true, false).render());
        assertEquals("食べませんでした", verb("食べる", EntrySource.Ichidan, true, true, true).render());
        assertEquals("します", verb("する", EntrySource.Suru, true, false, false).render());
        assertEquals("勉強した", verb("勉強", EntrySource.Suru, false, false, true).render());
        assertEquals("こない", verb("くる", EntrySource.Kuru, false, true, false).render());
        assertEquals("きた", verb("くる", EntrySource.Kuru, false, false, true).render());
        assertEquals("行った", verb("行く", EntrySource.Iku, false, false, true).render());
        assertEquals("ない", verb("ある", EntrySource.IrregularRu, false, true, false).render());
        assertEquals("なさいます", verb("なさる", EntrySource.Aru, true, false, false).render());
    }

    @Test
    public void derivedFormsKeepTheFlags() {
        // The plain request is the imperative, the polite one is the te form plus ください, and with
        // past set there is no request form, so the result is an empty string.
        assertEquals("書け", verb("書く", EntrySource.Godan, false, false, false).request());
        assertEquals("書いてください", verb("書く", EntrySource.Godan, true, false, false).request());
        assertEquals("", verb("書く", EntrySource.Godan, false, false, true).request());
        // The negative conditional goes through the past negative なかった.
        assertEquals("食べなかったら", verb("食べる", EntrySource.Ichidan, false, true, false).conditional());
        assertEquals("食べたら", verb("食べる", EntrySource.Ichidan, false, false, false).conditional());
        assertEquals("書かれました", verb("書く", EntrySource.Godan, true, false, true).passive());
        assertEquals("書いている", verb("書く", EntrySource.Godan, false, false, false).progressive());
        // The progressive keeps 行く's irregular te form 行って.
        assertEquals("行っている", verb("行く", EntrySource.Iku, false, false, false).progressive());
        assertEquals("食べちゃった", verb("食べる", EntrySource.Ichidan, false, false, true).contracted());
        assertEquals("書けば", verb("書く", EntrySource.Godan, false, false, false).provisional());
        assertEquals("書きましょう", verb("書く", EntrySource.Godan, true, false, false).politeVolitional());
    }

    /**
     * The adjective source Ii has no conjugator, so create throws.
     */
    @Test(expected = RuntimeException.class)
    public void adjectiveSourceIsRefused() {
        Conjugator.create("高い", EntrySource.Ii);
    }
}
