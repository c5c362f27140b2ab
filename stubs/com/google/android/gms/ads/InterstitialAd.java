package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' InterstitialAd (plain): loading and showing do nothing visible. */
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
