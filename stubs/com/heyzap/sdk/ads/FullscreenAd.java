package com.heyzap.sdk.ads;

import standin.AdServer;

/**
 * Stand-in for what the Heyzap SDK's InterstitialAd, VideoAd and IncentivizedAd share: a fetch
 * from standin.AdServer makes an ad available until it is displayed.
 */
class FullscreenAd {

    private static final String TAG = "default";

    private boolean available = false;
    HeyzapAds.OnStatusListener statusListener;
    HeyzapAds.OnIncentiveResultListener incentiveResultListener;

    void fetch() {
        AdServer.request(HeyzapAds.activity, () -> {
            available = true;
            statusListener.onAvailable(TAG);
        }, () -> statusListener.onFailedToFetch(TAG));
    }

    boolean isAvailable() {
        return available;
    }

    void display() {
        available = false;
        AdServer.post(() -> {
            statusListener.onShow(TAG);
            if (incentiveResultListener != null) {
                incentiveResultListener.onComplete(TAG);
            }
            statusListener.onHide(TAG);
        });
    }
}
