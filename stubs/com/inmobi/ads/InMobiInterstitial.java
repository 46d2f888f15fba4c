/*
 * show() clears ready at once. It then posts onAdDisplayed, onRewardsUnlocked with the placement
 * ID under "placement", and onAdDismissed, in that order.
 */
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Collections;

import standin.AdServer;

/**
 * Stand-in for the InMobi SDK's interstitial: ready after a load from standin.AdServer until it is
 * shown; showing it unlocks a reward.
 */
public class InMobiInterstitial {

    private final Context context;
    private final long placementID;
    private final InterstitialAdEventListener listener;
    private boolean ready = false;

    public InMobiInterstitial(Context context, long placementID, InterstitialAdEventListener listener) {
        this.context = context;
        this.placementID = placementID;
        this.listener = listener;
    }

    public void load() {
        AdServer.request(context, () -> {
            ready = true;
            listener.onAdLoadSucceeded(this);
        }, () -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.NO_NETWORK)));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        AdServer.post(() -> {
            listener.onAdDisplayed(this);
            listener.onRewardsUnlocked(this, Collections.<Object, Object>singletonMap("placement", placementID));
            listener.onAdDismissed(this);
        });
    }
}
