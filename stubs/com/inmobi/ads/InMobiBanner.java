/*
 * A grey FrameLayout whose load() reports either success or a no-network failure from
 * standin.AdServer.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

import standin.AdServer;

/**
 * Stand-in for the InMobi SDK's banner: a plain grey ViewGroup that loads from standin.AdServer.
 */
public class InMobiBanner extends FrameLayout {

    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementID) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdServer.request(getContext(), () -> listener.onAdLoadSucceeded(this),
                () -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.NO_NETWORK)));
    }
}
