package r2;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Kotlin runtime's list factories (outside code under a scrambled name).
 */
public final class l_2 {
    private l_2() {
    }

    /** The empty list. */
    public static List c() {
        return Collections.emptyList();
    }

    /** A list of the one element. */
    public static List a(Object element) {
        return Collections.singletonList(element);
    }
}
