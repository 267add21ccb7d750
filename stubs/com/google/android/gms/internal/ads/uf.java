package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's internal network (outside code). There is no network here: a request
 * is answered with an empty response for its URL.
 */
public class uf {
    public final tf stack;

    public uf(tf stack) {
        this.stack = stack;
    }

    public cf a(gf request) throws of {
        return new cf(request.i());
    }
}
