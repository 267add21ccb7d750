package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ad SDK's internal request queue (outside code): it keeps its cache, network
 * and thread count, and whether it was started.
 */
public class hf {
    public final bg cache;
    public final uf network;
    public final int threads;
    public boolean started;

    public hf(bg cache, uf network, int threads) {
        this.cache = cache;
        this.network = network;
        this.threads = threads;
    }

    public void a() {
        started = true;
    }
}
