package e1;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad SDK's flag store (outside code). The asset URL pattern defaults to one that
 * matches no URL.
 */
public final class b0_2 {
    private static final b0_2 INSTANCE = new b0_2();
    private final Map<Object, Object> values = new HashMap<>();

    private b0_2() {
        values.put(com.google.android.gms.internal.ads.uy.Z4, "^$");
    }

    public static b0_2 c() {
        return INSTANCE;
    }

    public Object d(Object key) {
        return values.get(key);
    }
}
