package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal network response (outside code). */
public class cf {
    public final String url;

    public cf(String url) {
        this.url = url;
    }
}
