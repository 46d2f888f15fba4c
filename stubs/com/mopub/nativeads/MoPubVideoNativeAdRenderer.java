package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's video native ad renderer: see MoPubAdRenderer.
 */
public class MoPubVideoNativeAdRenderer extends MoPubAdRenderer {

    public MoPubVideoNativeAdRenderer(MediaViewBinder mediaViewBinder) {
        super(mediaViewBinder.layoutId, mediaViewBinder.titleId, mediaViewBinder.textId, mediaViewBinder.callToActionId);
    }
}
