package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK's native ad: a title, a text and a call to action, drawn by its
 * renderer; a prepared view reports an impression and a tap on it as a click.
 */
public class NativeAd {

    final String title;
    final String text;
    final String callToAction;
    private final MoPubAdRenderer renderer;
    private MoPubNativeEventListener listener;

    NativeAd(String adUnitId, MoPubAdRenderer renderer) {
        title = "Ad " + adUnitId;
        text = "An ad for unit " + adUnitId;
        callToAction = "Open " + adUnitId;
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        this.listener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    public void prepare(View view) {
        view.setOnClickListener(clicked -> listener.onClick(clicked));
        AdServer.post(() -> listener.onImpression(view));
    }

    public void renderAdView(View view) {
        renderer.renderAdView(view, this);
    }

    public void destroy() {
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
