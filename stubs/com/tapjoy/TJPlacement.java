package com.tapjoy;

import standin.AdServer;

/**
 * Stand-in for the Tapjoy SDK's placement: a request to standin.AdServer makes its content
 * available and ready until it is shown.
 */
public class TJPlacement {

    private final String name;
    private final TJPlacementListener listener;
    private TJPlacementVideoListener videoListener;
    private boolean contentReady = false;

    TJPlacement(String name, TJPlacementListener listener) {
        this.name = name;
        this.listener = listener;
    }

    public void requestContent() {
        AdServer.request(Tapjoy.context, () -> {
            contentReady = true;
            listener.onRequestSuccess(this);
            listener.onContentReady(this);
        }, () -> listener.onRequestFailure(this, new TJError("The device has no active network connection")));
    }

    /**
     * Tapjoy sets this before the content is ready, but here both methods share one flag.
     */
    public boolean isContentAvailable() {
        return contentReady;
    }

    public boolean isContentReady() {
        return contentReady;
    }

    public void showContent() {
        contentReady = false;
        // Displays nothing, unlike Tapjoy: every callback below is posted at once.
        AdServer.post(() -> {
            listener.onContentShow(this);
            if (videoListener != null) {
                videoListener.onVideoStart(this);
                videoListener.onVideoComplete(this);
            }
            listener.onContentDismiss(this);
        });
    }

    public String getName() {
        return name;
    }

    public void setVideoListener(TJPlacementVideoListener videoListener) {
        this.videoListener = videoListener;
    }
}
