/*
 * Shows one InMobi banner at a time for the DraviZa mediation layer. initialize starts the shared
 * CAInmobi SDK wrapper once, and only when an app ID is set. requestBanner removes any earlier
 * banner and turns the size and position enums into a dp box and a gravity. It then adds a new
 * InMobiBanner over the activity's content frame and starts the load. The listener moves
 * isAdLoaded from Requested to Completed or Failed and tells DraviZa, and hideBanner detaches the
 * banner on the UI thread.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

/**
 * Banner adapter. It puts an InMobiBanner straight into the activity's content frame and reports
 * load results to DraviZa.
 */
public class CAInmobiBannerAd extends AdNetwork {

    /**
     * The banner now in the layout. It is null before the first request and once hideBanner has
     * run, and each requestBanner replaces it.
     */
    private InMobiBanner bannerAd;
    /**
     * The activity that hideBanner posts its removal to. It is set by the first successful
     * initialize and again by every requestBanner.
     */
    private Activity _activity;

    @Override
    public boolean initialize(String applicationKey, String secretKey, boolean userConsent, Activity activity) {
        // A missing or empty app ID, or "-1" after trimming, counts as not configured. In that
        // case the SDK is not started and isInitialized is reset to false.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ",adIDs.get("appID"));
            // Because of this guard, the SDK start and the consent setting happen only on the
            // first valid call, and later calls only log.
            if (!isInitialized) {
                CAInmobi.Instance().initialize(activity,adIDs.get("appID"),userConsent);
                CAInmobi.Instance().setUserConsent(userConsent);
                _activity = activity;
                isInitialized = true;
            }
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        // The return value is true on both paths, so it cannot tell a start from a skip; only
        // isInitialized shows that.
        return true;
    }

    @Override
    public void requestBanner(BannerSize size, BannerPosition position, Activity activity) {
        // The ad unit ID follows the same rule as the app ID. If it is not set, nothing is
        // requested and isAdLoaded keeps its old value.
        if (!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1")) {
            // A banner left from an earlier request is taken down first.
            hideBanner();
            _activity = activity;

            // Sizes are in dp and are turned into pixels only when the layout params are built.
            // Any size not listed below keeps the 320 x 50 default.
            int width = 320;
            int height = 50;

            switch (size){
                case MediumRectangle:
                    width = 300;
                    height = 250;
                    break;
                case Leaderboard:
                    width = 728;
                    height = 90;
                    break;
                case IABBanner:
                    width = 468;
                    height = 60;
                    break;
                default:
                    break;
            }
            // The default is top centre, and any position not matched below keeps it. START and
            // END follow the layout direction, so in a right-to-left locale TopLeft sits at the
            // top right.
            int adGravity = Gravity.TOP| Gravity.CENTER_HORIZONTAL;

            switch (position){
                case Center:
                    adGravity = Gravity.CENTER;
                    break;
                case Bottom:
                    adGravity =  Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    break;
                case TopLeft:
                    adGravity = Gravity.TOP | Gravity.START;
                    break;
                case TopRight:
                    adGravity = Gravity.TOP | Gravity.END;
                    break;
                case BottomLeft:
                    adGravity = Gravity.BOTTOM | Gravity.START;
                    break;
                case BottomRight:
                    adGravity = Gravity.BOTTOM | Gravity.END;
                    break;
                default:
                    break;
            }


            // If the ad unit ID is not a number, the failure is only logged and placementID stays
            // 0 for the SDK call.
            long placementID = 0;
            try{
                placementID = Long.parseLong(adIDs.get("adUnitID"));
            }catch (Exception exception){
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Interstitial Video Plcement ");
            }

            // The state is set before the banner is built, so the listener's Completed or Failed
            // overwrites Requested when the load ends.
            isAdLoaded = RequestState.Requested;

            bannerAd = new InMobiBanner(activity, placementID);
            bannerAd.setListener(bannerAdEventListener);
            // For example, MediumRectangle on a screen of density 2.0 gives params of 600 x 500
            // px.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dpToPx(activity,width), dpToPx(activity,height));
            params.gravity = adGravity;
            // The window's content frame lays out its children with FrameLayout params, which is
            // why the gravity takes effect and the banner sits over the app's own views.
            bannerAd.setLayoutParams(params);
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerAd);
            // The view is already attached when load starts. The result comes back through
            // bannerAdEventListener, not from this method.
            bannerAd.load();
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "Failed to call requestAd",adIDs.get("appID"));
        }
    }

    /**
     * There is nothing to do here, because the banner is already in the layout from the moment
     * requestBanner adds it.
     */
    @Override
    public void showBanner() {

    }

    @Override
    public void hideBanner() {
        if (_activity != null && bannerAd != null){
            final InMobiBanner banner = bannerAd;
            // After hiding, bannerAd is null at once, so a second call does nothing. Showing a
            // banner again needs a new requestBanner.
            bannerAd = null;
            // Views may only be changed on the UI thread. The Runnable uses the local copy because
            // the field has already been cleared.
            _activity.runOnUiThread(new Runnable() {
                public void run() {
                    ViewParent parent = banner.getParent();
                    if (parent != null) {
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeView(banner);
                        }
                    }
                    banner.removeAllViews();
                }
            });
        }
    }

    /**
     * Maps SDK load and dismiss events to RequestState and DraviZa callbacks. Banner clicks and
     * impressions are not forwarded.
     */
    private BannerAdEventListener bannerAdEventListener = new BannerAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBIBANNERAD, AdFormat.BANNER);
        }

        @Override
        public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIBANNERAD, AdFormat.BANNER);
        }

        @Override
        public void onAdDismissed(InMobiBanner inMobiBanner) {
            DraviZa.Instance().onAdClosed(AdNetworkName.INMOBIBANNERAD, AdFormat.BANNER);
        }
    };

    /**
     * The dp value is multiplied by the display density and then cut to an int. For example, 50 dp
     * at density 1.5 gives 75 px, and 468 dp at 1.75 gives 819 px.
     */
    public int dpToPx(Context context,int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

}
