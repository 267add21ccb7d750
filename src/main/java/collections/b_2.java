package collections;

import java.util.Iterator;

/**
 * A sequence: values produced by its iterator.
 */
interface b_2 {
	Iterator iterator();
}
