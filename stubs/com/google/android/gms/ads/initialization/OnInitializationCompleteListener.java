package com.google.android.gms.ads.initialization;

/** Stand-in for the ad SDK's start-up listener (outside service, not rebuilt here). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(Object status);
}
