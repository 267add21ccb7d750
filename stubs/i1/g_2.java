package i1;

import android.content.Context;
import android.content.pm.PackageManager;

/** Stand-in for Play services' availability check (outside code). */
public final class g_2 {
    /** Whether Play services is installed in at least the given version. */
    public static boolean A(Context context, int minVersion) {
        try {
            return context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode() >= minVersion;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
