/*
 * Checks that Transformer, Supplier and Combiner can each be written as a lambda and calls each
 * once.
 */
package app.functional;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FunctionalTest {
    @Test
    public void interfacesTakeLambdas() {
        Transformer t = x -> x + "!";
        Supplier s = () -> 42;
        Combiner c = (a, b) -> (Integer) a + (Integer) b;
        assertEquals("a!", t.apply("a"));
        assertEquals(42, s.get());
        assertEquals(3, c.combine(1, 2));
    }
}
