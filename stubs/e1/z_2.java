package e1;

/** Stand-in for the ad SDK's thread check (outside code); nothing to check here. */
public final class z_2 {
    public static Object a() {
        return null;
    }
}
