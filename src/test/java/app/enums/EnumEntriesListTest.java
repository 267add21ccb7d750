/*
 * Checks EnumEntriesList as a read-only List over an enum's values array. Lookups match entries by
 * identity, a value of another type or null is simply absent, and the list equals an ordinary list
 * with the same elements. An out-of-range index reports both the index and the size, containsEntry
 * rejects null, and add throws.
 */
package app.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.List;
import org.junit.Test;

public class EnumEntriesListTest {
    enum Color { RED, GREEN, BLUE }
    enum Other { X }

    private final EnumEntriesList entries = new EnumEntriesList(Color.values());

    @Test
    public void listsTheEntriesByIdentity() {
        assertEquals(3, entries.size());
        assertEquals(Color.GREEN, entries.get(1));
        assertEquals(2, entries.indexOf(Color.BLUE));
        assertEquals(0, entries.lastIndexOf(Color.RED));
        // The string "RED" is not the constant, so it is not found.
        assertEquals(-1, entries.indexOf("RED"));
        assertTrue(entries.contains(Color.BLUE));
        assertFalse(entries.contains(Other.X));
        assertFalse(entries.contains(null));
        assertEquals(List.of(Color.RED, Color.GREEN, Color.BLUE), entries);
    }

    @Test
    public void refusesBadIndexesNullsAndChanges() {
        IndexOutOfBoundsException e = assertThrows(IndexOutOfBoundsException.class, () -> entries.get(3));
        assertEquals("index: 3, size: 3", e.getMessage());
        // contains(null) returns false, but containsEntry(null) throws.
        assertThrows(NullPointerException.class, () -> entries.containsEntry(null));
        assertThrows(UnsupportedOperationException.class, () -> entries.add(Color.RED));
    }
}
