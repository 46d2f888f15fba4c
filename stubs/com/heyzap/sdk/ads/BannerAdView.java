/*
 * Imitates a banner view: load() asks standin.AdServer and then calls onAdLoaded or onAdError, a
 * tap calls onAdClicked, and destroy() only detaches the view.
 */
package com.heyzap.sdk.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import standin.AdServer;

/**
 * Stand-in for the Heyzap SDK's banner: a plain grey View that loads from standin.AdServer and
 * reports a tap as a click.
 */
public class BannerAdView extends View {

    private final BannerOptions bannerOptions = new BannerOptions();
    private HeyzapAds.BannerListener bannerListener;

    public BannerAdView(Activity activity) {
        super(activity);
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> bannerListener.onAdClicked(this));
    }

    public BannerOptions getBannerOptions() {
        return bannerOptions;
    }

    public void setBannerListener(HeyzapAds.BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    public void load() {
        AdServer.request(getContext(), () -> bannerListener.onAdLoaded(this),
                () -> bannerListener.onAdError(this, new HeyzapAds.BannerError()));
    }

    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class BannerOptions {
        private HeyzapAds.CreativeSize genericBannerSize = HeyzapAds.CreativeSize.BANNER_320_50;

        public void setGenericBannerSize(HeyzapAds.CreativeSize genericBannerSize) {
            this.genericBannerSize = genericBannerSize;
        }

        public HeyzapAds.CreativeSize getGenericBannerSize() {
            return genericBannerSize;
        }
    }
}
