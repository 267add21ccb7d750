package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view (outside service, not rebuilt here). It shows no ad: it
 * keeps the last request and listener it was given.
 */
public class AdView extends View {
    public w0.g_2 request;
    public w0.d_2 listener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Loads an ad for the request. */
    public void b(w0.g_2 request) {
        this.request = request;
    }

    public void setAdListener(w0.d_2 listener) {
        this.listener = listener;
    }
}
