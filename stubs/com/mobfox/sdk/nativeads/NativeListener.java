package com.mobfox.sdk.nativeads;

import com.mobfox.sdk.customevents.CustomEventNative;

/**
 * Stand-in for the Mobfox SDK's native ad listener.
 */
public interface NativeListener {

    void onNativeReady(Native aNative, CustomEventNative customEventNative, NativeAd nativeAd);

    void onNativeError(Exception e);

    void onNativeClick(NativeAd nativeAd);
}
