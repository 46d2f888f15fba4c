/*
 * Static calls forward to one FullscreenAd, which also receives the incentive listener.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap SDK's IncentivizedAd: see FullscreenAd.
 */
public class IncentivizedAd {

    private static final FullscreenAd ad = new FullscreenAd();

    public static void fetch() {
        ad.fetch();
    }

    public static boolean isAvailable() {
        return ad.isAvailable();
    }

    public static void display(Activity activity) {
        ad.display();
    }

    public static void setOnStatusListener(HeyzapAds.OnStatusListener listener) {
        ad.statusListener = listener;
    }

    public static void setOnIncentiveResultListener(HeyzapAds.OnIncentiveResultListener listener) {
        ad.incentiveResultListener = listener;
    }
}
