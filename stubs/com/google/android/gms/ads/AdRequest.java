package com.google.android.gms.ads;

/** Stand-in for the ad SDK's ad request (outside service, not rebuilt here). */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
