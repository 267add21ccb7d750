package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal flag keys (outside code). */
public final class uy {
    /** The pattern of the URLs fetched as Play services assets. */
    public static final String Z4 = "gmscore_asset_url_pattern";
}
