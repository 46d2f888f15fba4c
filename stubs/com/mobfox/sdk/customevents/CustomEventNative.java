package com.mobfox.sdk.customevents;

import android.view.View;

import com.mobfox.sdk.nativeads.NativeAd;
import com.mobfox.sdk.nativeads.NativeListener;

/**
 * Stand-in for the Mobfox SDK's native ad events: a tap on the registered view is a click.
 */
public class CustomEventNative {

    private final NativeListener listener;
    private final NativeAd nativeAd;

    public CustomEventNative(NativeListener listener, NativeAd nativeAd) {
        this.listener = listener;
        this.nativeAd = nativeAd;
    }

    public void registerViewForInteraction(View view) {
        view.setOnClickListener(clicked -> listener.onNativeClick(nativeAd));
    }
}
