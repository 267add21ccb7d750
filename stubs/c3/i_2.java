package c3;

/**
 * Stand-in for the Kotlin runtime's parameter checks (outside code under a scrambled name).
 */
public final class i_2 {
    private i_2() {
    }

    /** Throws NullPointerException when a non-null parameter is null. */
    public static void e(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + name);
        }
    }
}
