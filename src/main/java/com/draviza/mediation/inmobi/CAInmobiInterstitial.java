/*
 * Loads and shows InMobi interstitials for DraviZa. initialize starts the shared CAInmobi SDK once
 * and keeps the activity. requestAd builds a fresh InMobiInterstitial on that activity and loads
 * it, and showAd and isAdAvailable both depend on the SDK's own ready flag. The listener sets
 * isAdLoaded and passes load, display, dismiss and click events to DraviZa.
 */
package com.draviza.mediation.inmobi;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

/**
 * Interstitial adapter. It loads an InMobiInterstitial on request and forwards its lifecycle
 * events to DraviZa.
 */
public class CAInmobiInterstitial extends AdNetwork {

    /**
     * The ad from the latest requestAd. It is null until the first request, and each request
     * replaces it.
     */
    private InMobiInterstitial interstitialAd;
    /**
     * Set only by the first initialize that has a usable app ID. requestAd builds the ad on this
     * activity, so initialize has to run before any request.
     */
    private Activity _activity;

    @Override
    public boolean initialize(String applicationKey, String secretKey, boolean userConsent, Activity activity) {
        // A missing or empty app ID, or "-1" after trimming, skips the SDK start and resets
        // isInitialized. In both cases the method returns true.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "called ",adIDs.get("appID"));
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
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholder) {
        // Without a usable ad unit ID, no ad is built and isAdLoaded is left as it was.
        if (!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1")) {

            isAdLoaded = RequestState.Requested;

            // An ad unit ID that does not parse is only logged, and the ad is built with placement
            // 0.
            long placementID = 0;
            try{
                placementID = Long.parseLong(adIDs.get("adUnitID"));
            }catch (Exception exception){
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Interstitial Video Plcement ");
            }

            // A new object is made on every request, so an ad that loaded earlier but was never
            // shown can no longer be reached by showAd.
            interstitialAd = new InMobiInterstitial(_activity,placementID,interstitialAdEventListener);
            interstitialAd.load();

        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "Failed to call requestAd",adIDs.get("appID"));
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // The ad is shown only when the SDK reports it ready. The method returns false before any
        // request and while a load is still running.
        if (interstitialAd != null && interstitialAd.isReady()) {
            interstitialAd.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholder) {
        // The answer comes from the SDK rather than from isAdLoaded, and it is false when no
        // request has been made.
        if (interstitialAd != null) {
            return interstitialAd.isReady();
        } else {
            return false;
        }
    }

    /**
     * Maps each SDK event to the matching DraviZa callback for the INTERSTITIAL format.
     */
    private InterstitialAdEventListener interstitialAdEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdClosed(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            DraviZa.Instance().onAdClick(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        }
    };
}
