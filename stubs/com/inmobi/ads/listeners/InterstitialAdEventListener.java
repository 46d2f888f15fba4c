package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

import java.util.Map;

/**
 * Stand-in for the InMobi SDK's interstitial listener; a listener may leave out the reward.
 */
public abstract class InterstitialAdEventListener {

    public abstract void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial);

    public abstract void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus);

    public abstract void onAdDisplayed(InMobiInterstitial inMobiInterstitial);

    public abstract void onAdDismissed(InMobiInterstitial inMobiInterstitial);

    public abstract void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> params);

    /**
     * Only this callback has an empty default here, while in the InMobi SDK every callback has
     * one.
     */
    public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewards) {
    }
}
