package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal request (outside code): a method (0 = GET) and a URL. */
public class gf {
    private final int method;
    private final String url;

    public gf(int method, String url) {
        this.method = method;
        this.url = url;
    }

    public int a() {
        return method;
    }

    public String i() {
        return url;
    }
}
