/*
 * Loads one InMobi native ad and draws it into views that the host supplies.
 * configureInnmobiNativeAd stores those views, and showAd starts a load rather than displaying
 * anything. It releases any earlier ad first. On success, renderView fills the icon, texts,
 * rating, primary view and action button, and only then is DraviZa told. getNativeAdObject returns
 * the ad only while isAdLoaded is Completed. onDestroyForNativeAd releases the ad, hides the
 * container and clears the configuration, so nothing is drawn until the views are supplied again.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;
import com.inmobi.ads.listeners.NativeAdEventListener;
import com.squareup.picasso.Picasso;

public class CAInmobiNative extends AdNetwork {

    /**
     * The ad being loaded or shown. Each showAd replaces it, and the load callback sets it to the
     * instance the SDK returns.
     */
    private InMobiNative nativeAd;

    /**
     * Set by each showAd. renderView uses it for Picasso, the display size and the primary view.
     */
    private Activity _activity;

    /**
     * The host's root view for the ad. It is given to the SDK when the primary view is built, and
     * onDestroyForNativeAd hides it and drops it.
     */
    private LinearLayout container;
    private ImageView adIcon;

    /**
     * True from configureInnmobiNativeAd until onDestroyForNativeAd. While it is false, renderView
     * draws nothing.
     */
    private Boolean isConfigured = false;

    private TextView adSponsered;
    private TextView adTitle;
    private RatingBar adRating;
    private FrameLayout adContent;
    private TextView adAction;
    private TextView adDescription;

    @Override
    public boolean initialize(String applicationKey, String secretKey, boolean userConsent, Activity activity) {

        // The app ID rule matches the other adapters, but this one keeps no activity here. showAd
        // takes the activity instead.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ",adIDs.get("appID"));
            if (!isInitialized) {
                CAInmobi.Instance().initialize(activity, adIDs.get("appID"), userConsent);
                CAInmobi.Instance().setUserConsent(userConsent);
                isInitialized = true;
            }
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        return true;
    }

    @Override
    public boolean showAd(final Activity activity) {

        // Without a usable ad unit ID, nothing is loaded, yet the method still returns true.
        if (!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1")) {
            _activity = activity;

            // An ad unit ID that does not parse is logged together with the raw value, and the
            // load goes on with placement 0.
            long placementID = 0;
            try{
                placementID = Long.parseLong(adIDs.get("adUnitID"));
            }catch (Exception exception){
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Native Plcement : " + adIDs.get("adUnitID"));
            }

            // The earlier ad is released, and none is handed out until the new one has loaded.
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            isAdLoaded = RequestState.Requested;
            // A new listener is made for each request. Load results carry adManagerListIndex,
            // while impression and click reports do not.
            nativeAd = new InMobiNative(activity, placementID, new NativeAdEventListener() {
                @Override
                public void onAdLoadSucceeded(final InMobiNative inMobiNative) {
                    // Keeping the instance that the SDK handed back means that getNativeAdObject
                    // and onDestroyForNativeAd act on the ad that actually loaded.
                    nativeAd = inMobiNative;
                    // The views are filled before the state becomes Completed and before
                    // DraviZa is told of success.
                    renderView(inMobiNative);
                    isAdLoaded = RequestState.Completed;
                    DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBINATIVE, AdFormat.NATIVE,adManagerListIndex);

                }

                @Override
                public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                    // The status message and the status itself are written to logcat under the tag
                    // InMobiNative.
                    Log.d("InMobiNative",inMobiAdRequestStatus.getMessage());
                    Log.d("InMobiNative",inMobiAdRequestStatus.toString());
                    isAdLoaded = RequestState.Failed;
                    DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBINATIVE, AdFormat.NATIVE,adManagerListIndex);
                }

                @Override
                public void onAdImpressed(InMobiNative inMobiNative) {
                    DraviZa.Instance().onAdShowSuccess(AdNetworkName.INMOBINATIVE, AdFormat.NATIVE);
                }

                @Override
                public void onAdClicked(InMobiNative inMobiNative) {
                    DraviZa.Instance().onAdClick(AdNetworkName.INMOBINATIVE, AdFormat.NATIVE);
                }
            });
            // The method returns as soon as the load starts. Success or failure arrives later
            // through the listener above.
            nativeAd.load();
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "Failed to call requestAd",adIDs.get("appID"));
        }

        return true;
    }

    @Override
    public Object getNativeAdObject() {
        // During Requested or Failed the result is null, so a caller cannot get the ad until its
        // render is done.
        if (isAdLoaded == RequestState.Completed){
            return nativeAd;
        } else {
            return null;
        }
    }

    private void renderView(final InMobiNative inMobiNative){

        // If no views are configured, the ad still becomes Completed and DraviZa hears of the
        // success, but nothing is drawn.
        if (isConfigured){

            // Picasso fetches the icon in the background and sets it on adIcon once it arrives.
            Picasso.with(_activity).load(inMobiNative.getAdIconUrl()).into(adIcon);

            adTitle.setText(inMobiNative.getAdTitle());
            adDescription.setText(inMobiNative.getAdDescription());
            adAction.setText(inMobiNative.getAdCtaText());

            // The primary view is requested at the full display width in pixels, and replaces that
            // of an earlier ad.
            DisplayMetrics metrics = new DisplayMetrics();
            // The window's display metrics give the full screen width in pixels, which is what the
            // primary view is asked to fill.
            _activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            adContent.removeAllViews();
            // container is passed as both the view to reuse and the parent.
            adContent.addView(inMobiNative.getPrimaryViewOfWidth(_activity, container, container, metrics.widthPixels));

            float rating = inMobiNative.getAdRating();
            // The rating is set only when it is non-zero, and the bar is hidden when it is zero.
            // For example, 4.5 shows the bar at 4.5, while 0 hides it and leaves the earlier value
            // unset.
            if(rating!=0) {
                adRating.setRating(rating);
            }

            adRating.setVisibility(rating!=0?View.VISIBLE:View.GONE);

            // Each render replaces this listener, so a tap reports the click on the ad drawn last
            // and opens its landing page.
            adAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    inMobiNative.reportAdClickAndOpenLandingPage();
                }
            });
        }
    }

    /**
     * This only stores the views and turns rendering on. It does not redraw an ad that has already
     * loaded, so it has to be called before showAd for the ad to appear.
     */
    @Override
    public void configureInnmobiNativeAd(int adSubView, LinearLayout container, ImageView adIcon, TextView adSponsered, TextView adTitle, RatingBar adRating, FrameLayout adContent, TextView adAction, TextView adDescription) {
        this.container = container;
        this.adIcon = adIcon;
        this.adSponsered = adSponsered;
        this.adTitle = adTitle;
        this.adRating = adRating;
        this.adContent = adContent;
        this.adAction = adAction;
        this.adDescription = adDescription;
        this.isConfigured = true;
    }

    /**
     * Releases the SDK ad and hides the host container. Clearing isConfigured stops later loads
     * from drawing into views that are no longer held. It is safe to call twice, because both
     * fields are checked for null.
     */
    @Override
    public void onDestroyForNativeAd() {
        if (nativeAd!=null){
            nativeAd.destroy();
            nativeAd = null;
        }
        if (container!=null){
            container.setVisibility(View.GONE);
            container = null;
        }
        isConfigured = false;
    }
}
