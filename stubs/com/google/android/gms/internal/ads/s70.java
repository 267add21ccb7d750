package com.google.android.gms.internal.ads;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;

/**
 * Stand-in for the ad SDK's asset fetch through Play services (outside code). Play services is not
 * here, so no asset is found.
 */
public class s70 {
    public s70(Context context) {
    }

    public NetworkResponse a(Request<?> request) {
        return null;
    }
}
