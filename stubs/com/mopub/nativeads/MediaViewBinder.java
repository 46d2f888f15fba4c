package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's video view binder: the layout of a video ad view and the ids its
 * texts go into.
 */
public class MediaViewBinder {

    final int layoutId;
    final int titleId;
    final int textId;
    final int callToActionId;

    public MediaViewBinder(int layoutId, int titleId, int textId, int callToActionId) {
        this.layoutId = layoutId;
        this.titleId = titleId;
        this.textId = textId;
        this.callToActionId = callToActionId;
    }
}
