package com.google.android.gms.internal.ads;

/** Stand-in for the ad SDK's internal URL-connection HTTP stack (outside code); it sends nothing. */
public class gg extends tf {
    public gg(Object urlRewriter, javax.net.ssl.SSLSocketFactory socketFactory) {
    }
}
