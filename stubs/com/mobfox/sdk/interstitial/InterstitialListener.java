package com.mobfox.sdk.interstitial;

/**
 * Stand-in for the Mobfox SDK's interstitial listener.
 */
public interface InterstitialListener {

    void onInterstitialLoaded(Interstitial interstitial);

    void onInterstitialFailed(String error);

    void onInterstitialFinished();

    void onInterstitialClosed();

    void onInterstitialClicked();

    void onInterstitialShown();
}
