package com.mobfox.sdk.nativeads;

import android.content.Context;

import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.networking.RequestParams;

import standin.AdServer;

/**
 * Stand-in for the Mobfox SDK's native ad loader: a load from standin.AdServer serves an ad made
 * from the ad unit it was asked for.
 */
public class Native {

    private final Context context;
    private NativeListener listener;

    public Native(Context context) {
        this.context = context;
    }

    public void setParams(RequestParams params) {
    }

    public void setListener(NativeListener listener) {
        this.listener = listener;
    }

    public void load(String adUnit) {
        AdServer.request(context, () -> {
            NativeAd nativeAd = new NativeAd(adUnit);
            listener.onNativeReady(this, new CustomEventNative(listener, nativeAd), nativeAd);
        }, () -> listener.onNativeError(new Exception("The device has no active network connection")));
    }
}
