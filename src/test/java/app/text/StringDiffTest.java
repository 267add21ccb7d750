/*
 * Checks StringDiff's first-difference index, CSV joining and truncation.
 */
package app.text;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringDiffTest {
    @Test
    public void firstDifferenceNeverFallsOutsideTheShorterText() {
        assertEquals(4, StringDiff.indexOfFirstDifference("taberu", "tabenai"));
        assertEquals(2, StringDiff.indexOfFirstDifference("たべる", "たべた"));
        // When one text is a prefix of the other, the index is the shorter length.
        assertEquals(2, StringDiff.indexOfFirstDifference("ab", "abc"));
    }

    @Test
    public void csvFieldsAreQuoted() {
        // Every field is quoted, inner quotes doubled and null written as an empty quoted field;
        // truncate adds … only past the limit.
        assertEquals("\"a\",\"b,c\",\"d\"\"e\",\"\"", StringDiff.joinCsv(new String[] { "a", "b,c", "d\"e", null }));
        assertEquals("abcde…", StringDiff.truncate("abcdefg", 5));
        assertEquals("abc", StringDiff.truncate("abc", 5));
    }
}
