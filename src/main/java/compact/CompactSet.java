package compact;

import java.util.HashSet;

/**
 * A set for few elements, hashed.
 */
public class CompactSet extends HashSet {
    public CompactSet(int capacity) {
        super(capacity);
    }
}
