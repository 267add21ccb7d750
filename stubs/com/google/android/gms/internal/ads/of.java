package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal network error (outside code). */
public class of extends Exception {
}
