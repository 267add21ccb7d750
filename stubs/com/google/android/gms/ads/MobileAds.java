package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/** Stand-in for the ad SDK's start-up (outside service, not rebuilt here). */
public final class MobileAds {
    /** Starts the SDK; here it reports at once that it is ready. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(null);
    }
}
