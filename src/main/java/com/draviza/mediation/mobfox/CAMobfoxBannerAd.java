/*
 * Wraps the Mobfox Banner view as an ad source for DraviZa mediation. initialize only checks that
 * an ad unit ID is set (not empty and not "-1") and records the consent flag. requestBanner maps
 * the requested size and screen position to dp dimensions and a gravity, builds a new Banner with
 * GDPR parameters, loads it and adds it to the activity's content view. The shared listener turns
 * Mobfox callbacks into isAdLoaded state and DraviZa notifications. requestBanner reads
 * userConsent, so initialize must succeed first for the user's consent to be sent as given.
 */
package com.draviza.mediation.mobfox;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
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
import com.draviza.mediation.constants.RequestState;
import com.mobfox.sdk.banner.Banner;
import com.mobfox.sdk.networking.MobfoxRequestParams;

public class CAMobfoxBannerAd extends AdNetwork {

    private Activity _activity;
    private Banner bannerAd;
    /**
     * Stays false unless initialize succeeds, so any request made before that sends gdpr_consent
     * "0".
     */
    private Boolean userConsent = false;

    @Override
    public boolean initialize(String appId, String appSignature, boolean isUserConsent, Activity activity) {
        // The ad unit ID counts as unusable when it is null or empty, or when it equals "-1" after
        // trimming; TextUtils.isEmpty returns true for null, so the trim call is never reached for
        // a null value.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called ", "adunit : " + adIDs.get("adUnitID"));
            isInitialized= true;
            userConsent = isUserConsent;

        }

        // Returns true on both branches, so callers must read isInitialized to learn whether the
        // ID was accepted.
        return true;
    }

    @Override
    public void requestBanner(BannerSize bannerSize, BannerPosition bannerPosition, Activity activity) {
        // Repeats initialize's ID check, so with no usable ID a request only logs and creates no
        // view.
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("adUnitID"));
            return;
        }

        // Sizes are in dp. Every BannerSize other than the two cases below keeps the 320x50
        // default.
        int bannerHeight = 50; // Default 320x50
        int bannerWidth = 320;
        switch (bannerSize) {
            case MediumRectangle:
                bannerHeight = 250;
                bannerWidth = 300;
                break;
            case IABBanner:
                bannerHeight = 60;
                bannerWidth = 468;
                break;
            default:
                break;
        }


        // Example: BottomLeft gives BOTTOM | START, which places the banner at the bottom on the
        // layout's start edge (the left in left-to-right layouts).
        int bannerGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL; // Default: Top center
        switch (bannerPosition) {
            case TopLeft:
                bannerGravity = Gravity.TOP | Gravity.START;
                break;
            case TopRight:
                bannerGravity = Gravity.TOP | Gravity.END;
                break;
            case Bottom:
                bannerGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
            case BottomLeft:
                bannerGravity = Gravity.BOTTOM | Gravity.START;
                break;
            case BottomRight:
                bannerGravity = Gravity.BOTTOM | Gravity.END;
                break;
            case Center:
                bannerGravity = Gravity.CENTER;
                break;
            default:
                break;
        }


        // Hides the previous Banner while the field still points to it; after the next line that
        // Banner can no longer be reached through the field.
        hideBanner();
        bannerAd = new Banner(activity, bannerWidth,bannerHeight, adIDs.get("adUnitID"), bannerListener);
        MobfoxRequestParams params = new MobfoxRequestParams();
        // gdpr is always "1"; only gdpr_consent follows the flag stored by initialize.
        params.setParam("gdpr", "1");  // GDPR applies
        if(userConsent)
            params.setParam("gdpr_consent", "1");
        else
            params.setParam("gdpr_consent", "0");
        bannerAd.addParams(params);
        // Converts the dp size to pixels for the layout, e.g. 320x50 dp at density 2.0 becomes
        // 640x100 px.
        FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(dpToPx(activity,bannerWidth), dpToPx(activity,bannerHeight));
        bannerParams.gravity = bannerGravity;
        bannerAd.setLayoutParams(bannerParams);

        bannerAd.load();

        // The content view is a FrameLayout, so the gravity set above decides where the banner
        // sits. Each request hides the earlier Banner and adds a new one, and the field keeps only
        // the latest one.
        ViewGroup contentViewGroup = activity.findViewById(android.R.id.content);
        contentViewGroup.addView(bannerAd);
    }

    @Override
    public void showBanner() {

    }

    @Override
    public void hideBanner() {
        // bannerAd is null until the first request, so hiding before any request does nothing.
        if(bannerAd!=null)
            bannerAd.hideBanner();
    }

    /**
     * applyDimension returns a float and the cast truncates it, e.g. 50 dp at density 1.5 gives 75
     * px, and 25 dp at 1.5 gives 37.5, stored as 37.
     */
    public int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * isAdLoaded is set before DraviZa is notified, so the state is already current when the
     * notification arrives.
     */
    private Banner.Listener bannerListener = new Banner.Listener() {
        @Override
        public void onBannerLoaded(Banner banner) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        }


        @Override
        public void onBannerFinished() {

        }

        @Override
        public void onBannerClicked(Banner banner) {
            DraviZa.Instance().onAdClick(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        }

        @Override
        public void onBannerClosed(Banner banner) {
            DraviZa.Instance().onAdClosed(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        }

        @Override
        public void onNoFill(Banner banner) {
            // A no-fill is reported to DraviZa in the same way as an error.
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        }

        @Override
        public void onBannerError(Banner banner, Exception e) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        }
    };
}
