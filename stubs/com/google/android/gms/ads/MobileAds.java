package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for the ad SDK's start-up (outside service, not rebuilt here). */
public final class MobileAds {
    public interface a_2 {
        void a(Object status);
    }

    /** Starts the SDK; here it reports at once that it is ready. */
    public static void a(Context context, a_2 listener) {
        listener.a(null);
    }
}
