package compact;

import androidx.collection.ArrayMap;

/**
 * A map for few entries, kept in arrays.
 */
public class CompactMap extends ArrayMap {
    public CompactMap(int capacity) {
        super(capacity);
    }
}
