package com.mopub.nativeads;

import android.content.Context;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK's native ad loader: a request to standin.AdServer serves an ad made
 * from the ad unit it was asked for, to the renderer registered for it.
 */
public class MoPubNative {

    private final Context context;
    private final String adUnitId;
    private final MoPubNativeNetworkListener listener;
    private MoPubAdRenderer renderer;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void makeRequest() {
        AdServer.request(context, () -> listener.onNativeLoad(new NativeAd(adUnitId, renderer)),
                () -> listener.onNativeFail(NativeErrorCode.CONNECTION_ERROR));
    }

    public void destroy() {
    }

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }
}
