package com.mopub.mobileads;

import android.app.Activity;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK's interstitial: ready after a load from standin.AdServer until it is
 * shown or destroyed; showing it is shown, then dismissed.
 */
public class MoPubInterstitial {

    private final Activity activity;
    private InterstitialAdListener listener;
    private boolean ready = false;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.activity = activity;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Fails only when offline, with NO_CONNECTION, while MoPub can also report NO_FILL and other
     * codes.
     */
    public void load() {
        AdServer.request(activity, () -> {
            ready = true;
            listener.onInterstitialLoaded(this);
        }, () -> listener.onInterstitialFailed(this, MoPubErrorCode.NO_CONNECTION));
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        // Displays nothing, unlike MoPub: shown and dismissed are posted at once, with no click.
        AdServer.post(() -> {
            listener.onInterstitialShown(this);
            listener.onInterstitialDismissed(this);
        });
    }

    public void destroy() {
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
