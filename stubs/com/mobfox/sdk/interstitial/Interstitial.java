package com.mobfox.sdk.interstitial;

import android.content.Context;

import com.mobfox.sdk.networking.MobfoxRequestParams;

import standin.AdServer;

/**
 * Stand-in for the Mobfox SDK's interstitial: loads from standin.AdServer; showing it is shown,
 * then closed.
 */
public class Interstitial {

    private final Context context;
    private InterstitialListener listener;

    public Interstitial(Context context, String adUnit) {
        this.context = context;
    }

    public void setRequestParams(MobfoxRequestParams requestParams) {
    }

    public void setListener(InterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdServer.request(context, () -> listener.onInterstitialLoaded(this),
                () -> listener.onInterstitialFailed("The device has no active network connection"));
    }

    public void show() {
        // Displays nothing, unlike the Mobfox SDK: shown and closed are posted at once.
        AdServer.post(() -> {
            listener.onInterstitialShown();
            listener.onInterstitialClosed();
        });
    }
}
