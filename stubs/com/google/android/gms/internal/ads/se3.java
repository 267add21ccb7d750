package com.google.android.gms.internal.ads;

import java.io.File;

/** Stand-in for the ad SDK's internal file helper (outside code). */
public class se3 {
    private static final se3 INSTANCE = new se3();

    public static se3 a() {
        return INSTANCE;
    }

    /** The path of name inside dir. */
    public String a(File dir, String name) {
        return new File(dir, name).getPath();
    }
}
