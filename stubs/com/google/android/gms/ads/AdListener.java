package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad listener (outside service, not rebuilt here). */
public abstract class AdListener {
}
