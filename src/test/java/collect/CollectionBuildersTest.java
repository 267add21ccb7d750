/*
 * Checks CollectionBuilders' read-only maps and sets: duplicate keys and elements collapse, empty
 * input gives the shared empty instances, and key and value arrays of different lengths are
 * refused.
 */
package collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

public class CollectionBuildersTest {
    @Test
    public void mapsKeepTheLastValueAndAreReadOnly() {
        // Key "a" appears twice; the later value 3 replaces 1.
        Map map = CollectionBuilders.mapOfThree("a", 1, "b", 2, "a", 3);
        assertEquals(Map.of("a", 3, "b", 2), map);
        assertThrows(UnsupportedOperationException.class, () -> map.put("c", 4));
        assertSame(Collections.EMPTY_MAP, CollectionBuilders.mapOfArrays(new Object[0], new Object[0]));
        assertEquals(Map.of("k", "v"), CollectionBuilders.mapOfArrays(new Object[] { "k" }, new Object[] { "v" }));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> CollectionBuilders.mapOfArrays(new Object[] { "a", "b" }, new Object[] { 1 }));
        // The message gives the key count first, then the value count.
        assertEquals("Key and values array lengths not equal: 2 != 1", e.getMessage());
    }

    @Test
    public void setsCollapseDuplicatesAtEverySize() {
        assertSame(Collections.EMPTY_SET, CollectionBuilders.setOfAll());
        assertEquals(Set.of(1, 2), CollectionBuilders.setOfAll(1, 1, 2));
        assertEquals(2, CollectionBuilders.setOfThree("x", "y", "x").size());
        Object[] many = new Object[300];
        // Three hundred elements holding 0 to 149 twice each must collapse to 150.
        for (int i = 0; i < many.length; i++) many[i] = i % 150;
        Set set = CollectionBuilders.setOfAll(many);
        assertEquals(150, set.size());
        assertThrows(UnsupportedOperationException.class, () -> set.add(-1));
    }
}
