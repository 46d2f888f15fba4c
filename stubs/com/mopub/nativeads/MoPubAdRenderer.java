package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for the MoPub SDK's renderers: an ad view inflated from the binder's layout, with the
 * ad's texts put into the binder's ids.
 */
public class MoPubAdRenderer {

    private final int layoutId;
    private final int titleId;
    private final int textId;
    private final int callToActionId;

    MoPubAdRenderer(int layoutId, int titleId, int textId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }

    View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutId, parent, false);
    }

    void renderAdView(View view, NativeAd nativeAd) {
        ((TextView) view.findViewById(titleId)).setText(nativeAd.title);
        ((TextView) view.findViewById(textId)).setText(nativeAd.text);
        ((TextView) view.findViewById(callToActionId)).setText(nativeAd.callToAction);
    }
}
