package com.google.android.gms.ads.reward;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

/**
 * Stand-in for Google Mobile Ads' RewardedVideoAd (plain): loadAd reports loaded on the main thread;
 * show() on a loaded ad plays, on the main thread, opened, started, completed, onRewarded with a
 * reward of type "coins", amount 10 (REWARD_COINS), then closed, and the ad must be loaded again.
 * destroy() stops all further callbacks.
 */
public class RewardedVideoAd {
    private static final int REWARD_COINS = 10;

    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        post(() -> {
            loaded = true;
            if (listener != null) listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        post(() -> {
            RewardedVideoAdListener l = listener;
            if (l == null) return;
            l.onRewardedVideoAdOpened();
            l.onRewardedVideoStarted();
            l.onRewardedVideoCompleted();
            l.onRewarded(new RewardItem(REWARD_COINS));
            l.onRewardedVideoAdClosed();
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
