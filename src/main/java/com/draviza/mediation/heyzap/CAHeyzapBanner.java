/*
 * Shows a Heyzap banner for the DraviZa mediation layer. initialize starts the shared SDK through
 * CAHeyzapAdManager, requestBanner builds a sized and positioned BannerAdView and starts loading
 * it, and the SDK's banner callbacks report back to DraviZa. The view is only attached to the
 * screen in onAdLoaded, using the activity saved by requestBanner, so requestBanner must run
 * before any load result arrives. A request with a usable app ID destroys the previous view before
 * building a new one.
 */
package com.draviza.mediation.heyzap;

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
import com.heyzap.sdk.ads.BannerAdView;
import com.heyzap.sdk.ads.HeyzapAds;

public class CAHeyzapBanner extends AdNetwork implements HeyzapAds.BannerListener {
    /**
     * Current banner view, replaced on each request with a usable app ID and null until the first
     * one.
     */
    private BannerAdView bannerAdView;
    /**
     * Activity whose content view receives the banner once it loads.
     */
    private Activity _activity;

    @Override
    public boolean initialize(String appID, String appSignature, boolean userConsent, final Activity activity){
        // The ID comes from the inherited adIDs map, not the appID parameter; an empty value or
        // "-1" after trimming (so " -1 " too) counts as no ID.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));
            if(!isInitialized){
                // CAHeyzapAdManager ignores repeat calls, so whichever Heyzap adapter gets here
                // first fixes the publisher ID and consent for every format.
                CAHeyzapAdManager.Instance().initialize(activity, adIDs.get("appID"),userConsent);
                isInitialized = true;
            }

        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        // True is returned on both paths; only isInitialized tells them apart.
        return true;
    }

    @Override
    public void requestBanner(BannerSize bannerSize, BannerPosition bannerPosition, Activity activity){
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            this._activity = activity;
            // A banner from an earlier request is destroyed before the new one is built.
            hideBanner();
            bannerAdView = new BannerAdView(activity);
            bannerAdView.getBannerOptions().setGenericBannerSize(getBannerSize(bannerSize));
            // Width and height are read back from the chosen SDK size in dp and converted to
            // pixels for the layout params.
            int widthDp = bannerAdView.getBannerOptions().getGenericBannerSize().getWidth();
            int heightDp = bannerAdView.getBannerOptions().getGenericBannerSize().getHeight();
            // The gravity places the banner inside the activity's content view, which onAdLoaded
            // adds it to.
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(dpToPx(activity,widthDp),dpToPx(activity,heightDp), getBannerPositon(bannerPosition));
            bannerAdView.setLayoutParams(adParams);
            bannerAdView.setBannerListener(this);
            // Loading is asynchronous; the result comes back through onAdLoaded or onAdError
            // below.
            bannerAdView.load();
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"requestAd","Failed to call requestAd",adIDs.get("appID"));
        }
    }

    /**
     * Multiplies dp by the screen density and truncates: at density 2.0, 50 dp gives 100 px; at
     * 1.5, 25 dp gives 37.5, cast to 37.
     */
    public int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    @Override
    public void hideBanner(){
        if(bannerAdView!=null)
            bannerAdView.destroy();
    }

    /**
     * Any size not listed falls back to the 320x50 banner.
     */
    private HeyzapAds.CreativeSize getBannerSize(BannerSize bannerSize){
        switch(bannerSize){
            case Banner: return HeyzapAds.CreativeSize.BANNER_320_50;
            case IABBanner: return HeyzapAds.CreativeSize.FULL_BANNER;
            case Leaderboard: return HeyzapAds.CreativeSize.LEADERBOARD;
            case MediumRectangle: return HeyzapAds.CreativeSize.MEDIUM_RECTANGLE;
            case LargeBanner: return HeyzapAds.CreativeSize.LARGE_BANNER;
            case SmartBanner: return HeyzapAds.CreativeSize.SMART_BANNER;
            default: return HeyzapAds.CreativeSize.BANNER_320_50;
        }
    }

    /**
     * Left and right use START and END, so they follow layout direction; BottomRight gives BOTTOM
     * | END. Unlisted values fall back to top centre.
     */
    private int getBannerPositon(BannerPosition bannerPosition){
        switch(bannerPosition){
            case Top: return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case TopLeft: return Gravity.TOP | Gravity.START;
            case TopRight: return Gravity.TOP | Gravity.END;
            case Bottom: return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case BottomLeft: return Gravity.BOTTOM | Gravity.START;
            case BottomRight: return Gravity.BOTTOM | Gravity.END;
            case Center: return Gravity.CENTER;
            default: return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        }
    }

    @Override
    public void showBanner(){

    }


    @Override
    public void onAdError(BannerAdView bannerAdView, HeyzapAds.BannerError bannerError) {
        // Every error is reported the same way; the error detail is not passed on.
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.HEYZAPBANNER, AdFormat.BANNER);
    }

    @Override
    public void onAdLoaded(BannerAdView bannerAdView) {
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.HEYZAPBANNER, AdFormat.BANNER);
        // The parent check avoids adding the same view twice, which Android rejects with an
        // IllegalStateException when the view already has a parent.
        if (bannerAdView != null && bannerAdView.getParent() == null){
            ViewGroup vg = _activity.findViewById(android.R.id.content);
            vg.addView(bannerAdView);
        }
    }

    @Override
    public void onAdClicked(BannerAdView bannerAdView) {
        DraviZa.Instance().onAdClick(AdNetworkName.HEYZAPBANNER,AdFormat.BANNER);
    }
}
