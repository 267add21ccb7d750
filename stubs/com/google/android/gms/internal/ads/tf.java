package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal HTTP stack type (outside code). */
public abstract class tf {
}
