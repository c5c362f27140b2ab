package com.google.android.gms.ads.reward;

/** Stand-in for Google Mobile Ads' RewardItem: the reward of a watched video (see RewardedVideoAd: 10 coins). */
public class RewardItem {
    private final int amount;

    RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
