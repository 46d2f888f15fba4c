/*
 * Keeps what start and setGdprConsent are given in static fields, and FullscreenAd loads with the
 * stored activity. CreativeSize gives each banner size's width and height.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;

/**
 * Stand-in for the Heyzap SDK, not the SDK itself: it keeps what the app starts it with and serves
 * plain ads through standin.AdServer, with the callbacks the adapters listen to.
 */
public class HeyzapAds {

    public static String publisherID;
    public static boolean gdprConsent;
    static Activity activity;

    public static void setGdprConsent(boolean consent, Activity activity) {
        gdprConsent = consent;
    }

    public static void start(String publisherID, Activity activity, int options) {
        HeyzapAds.publisherID = publisherID;
        HeyzapAds.activity = activity;
    }

    public interface BannerListener {
        void onAdError(BannerAdView bannerAdView, BannerError bannerError);

        void onAdLoaded(BannerAdView bannerAdView);

        void onAdClicked(BannerAdView bannerAdView);
    }

    public interface OnStatusListener {
        void onShow(String tag);

        void onClick(String tag);

        void onHide(String tag);

        void onFailedToShow(String tag);

        void onAvailable(String tag);

        void onFailedToFetch(String tag);

        void onAudioStarted();

        void onAudioFinished();
    }

    public interface OnIncentiveResultListener {
        void onComplete(String tag);

        void onIncomplete(String tag);
    }

    public static class BannerError {
    }

    /**
     * Banner sizes in dp.
     */
    public enum CreativeSize {
        BANNER_320_50(320, 50),
        FULL_BANNER(468, 60),
        LEADERBOARD(728, 90),
        MEDIUM_RECTANGLE(300, 250),
        LARGE_BANNER(320, 100),
        SMART_BANNER(320, 50);

        private final int width;
        private final int height;

        CreativeSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
