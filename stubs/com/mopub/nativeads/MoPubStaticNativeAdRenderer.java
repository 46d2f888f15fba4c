package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's static native ad renderer: see MoPubAdRenderer.
 */
public class MoPubStaticNativeAdRenderer extends MoPubAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder.layoutId, viewBinder.titleId, viewBinder.textId, viewBinder.callToActionId);
    }
}
