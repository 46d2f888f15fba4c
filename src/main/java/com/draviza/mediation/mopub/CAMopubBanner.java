/*
 * Shows a MoPub banner for one configured ad unit. initialize checks the unit ID and hands SDK
 * setup to the shared CAMopubManager. requestBanner replaces any previous MoPubView with a new one
 * that carries gravity-based layout params, then starts its load. onBannerLoaded attaches that
 * view to the activity's content frame, using the activity that requestBanner saved, so a load
 * callback is only expected after a request. Load results, clicks and collapses are reported to
 * DraviZa; showBanner and onBannerExpanded do nothing.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.support.v4.view.GravityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

/**
 * Wraps a single MoPubView and acts as its listener, so load, click and collapse events reach
 * DraviZa under MOPUBBANNER.
 */
public class CAMopubBanner extends AdNetwork implements MoPubView.BannerAdListener {

    /**
     * The banner view this object currently owns; null before the first request and after
     * hideBanner.
     */
    private MoPubView moPubView;
    private Activity _activity;

    @Override
    public boolean initialize(String appId, String appKey, boolean userPrivacyConsent, Activity activity) {

        // A unit ID that is null, empty or "-1" after trimming counts as unset, so " -1 " takes
        // this branch. The method returns true on either branch, so only isInitialized reflects
        // the outcome of the check.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            // The shared manager is asked only once per instance; later calls with a valid ID only
            // log.
            if (!isInitialized) {
                CAMopubManager.Instance().initialize(activity, adIDs.get("adUnitID"), userPrivacyConsent);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public void requestBanner(BannerSize bannerSize, BannerPosition bannerPosition, final Activity activity) {

        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("appID"));
        } else {


            _activity = activity;
            // Every request destroys the earlier view and builds a new one. hideBanner destroys
            // whichever view is current at that time.
            hideBanner();
            moPubView = new MoPubView(activity);
            moPubView.setAdUnitId(adIDs.get("adUnitID"));
            moPubView.setBannerAdListener(this);


            // The banner wraps its own size, and the gravity from getBannerPositon places it
            // inside the content FrameLayout.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, getBannerPositon(bannerPosition));
            moPubView.setLayoutParams(params);
            // the view is added to the content once the banner has loaded
            moPubView.loadAd();
        }
    }

    @Override
    public void showBanner() {

    }

    @Override
    public void hideBanner() {
        // With no current view, as after an earlier hide or before any request, the call does
        // nothing.
        if (moPubView != null) {
            moPubView.destroy();
            moPubView = null;
        }
    }

    @Override
    public void onBannerLoaded(MoPubView banner) {
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);
        if (banner != null) {
            // now add the view
            if (banner.getParent() == null) {
                ((ViewGroup) _activity.findViewById(android.R.id.content)).addView(banner);
            }
        }
    }

    @Override
    public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {

        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);
    }

    @Override
    public void onBannerClicked(MoPubView banner) {
        DraviZa.Instance().onAdClick(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);
    }

    @Override
    public void onBannerExpanded(MoPubView banner) {

    }

    @Override
    public void onBannerCollapsed(MoPubView banner) {
        DraviZa.Instance().onAdClosed(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);
    }

    /**
     * START and END follow layout direction, so TopLeft lands on the right edge in a right-to-left
     * layout. Any position not listed falls back to the same top-center gravity as Top.
     */
    private int getBannerPositon(BannerPosition position) {
        switch (position) {
            case Top:
                return Gravity.TOP | Gravity.CENTER;

            case TopLeft:
                return Gravity.TOP | GravityCompat.START;

            case TopRight:
                return Gravity.TOP | GravityCompat.END;

            case Bottom:
                return Gravity.BOTTOM | Gravity.CENTER;

            case BottomLeft:
                return Gravity.BOTTOM | GravityCompat.START;

            case BottomRight:
                return Gravity.BOTTOM | GravityCompat.END;

            case Center:
                return Gravity.CENTER;
            default:
                return Gravity.TOP | Gravity.CENTER;

        }
    }
}
