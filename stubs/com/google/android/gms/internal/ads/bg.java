package com.google.android.gms.internal.ads;

import java.io.File;

/** Stand-in for the ad SDK's internal disk cache (outside code): a folder and its size limit. */
public class bg {
    public final File directory;
    public final int maxBytes;

    public bg(File directory, int maxBytes) {
        this.directory = directory;
        this.maxBytes = maxBytes;
    }
}
