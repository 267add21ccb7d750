/*
 * Checks EntrySource.fromTags, which maps a comma-separated label string from a dictionary row to
 * a conjugation class. Verb labels take precedence over adjective labels. A row with no known
 * label, an empty string or null gives Other.
 */
package app.grammar;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EntrySourceTest {
    @Test
    public void mapsTheDictionaryLabels() {
        assertEquals(EntrySource.Godan, EntrySource.fromTags("Godan verb,transitive verb"));
        // Godan together with the iku/yuku label gives Iku, so the more specific verb label wins.
        assertEquals(EntrySource.Iku, EntrySource.fromTags("Godan verb,iku/yuku verb"));
        assertEquals(EntrySource.IrregularRu, EntrySource.fromTags("irregular ru verb"));
        assertEquals(EntrySource.Aru, EntrySource.fromTags("aru verb"));
        assertEquals(EntrySource.Ichidan, EntrySource.fromTags("Ichidan verb"));
        assertEquals(EntrySource.Kuru, EntrySource.fromTags("kuru verb"));
        assertEquals(EntrySource.Suru, EntrySource.fromTags("noun,suru verb"));
        assertEquals(EntrySource.Ii, EntrySource.fromTags("adj-i"));
        assertEquals(EntrySource.Na, EntrySource.fromTags("adj-na,noun"));
    }

    @Test
    public void verbLabelsWinAndUnknownRowsAreOther() {
        assertEquals(EntrySource.Suru, EntrySource.fromTags("adj-na,noun,suru verb"));
        assertEquals(EntrySource.Other, EntrySource.fromTags("noun"));
        assertEquals(EntrySource.Other, EntrySource.fromTags(""));
        assertEquals(EntrySource.Other, EntrySource.fromTags(null));
    }
}
