package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdRequest (plain): an ad request with nothing in it. */
public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
