package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK's banner: a plain grey View that loads from standin.AdServer and
 * reports a tap as a click.
 */
public class MoPubView extends View {

    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        // A flat grey view, whereas MoPub renders the served creative inside it.
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> listener.onBannerClicked(this));
    }

    /**
     * Ignored here, whereas the SDK requests ads for this unit.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setBannerAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(getContext(), () -> listener.onBannerLoaded(this),
                () -> listener.onBannerFailed(this, MoPubErrorCode.NO_CONNECTION));
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);

        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

        void onBannerClicked(MoPubView banner);

        void onBannerExpanded(MoPubView banner);

        void onBannerCollapsed(MoPubView banner);
    }
}
