/*
 * Wraps the Heyzap interstitial for DraviZa. initialize starts the shared SDK once, requestAd
 * marks the request state, registers a status listener and fetches, and showAd displays the ad
 * when the SDK reports one ready. All ad calls here are static calls on the SDK class, so
 * availability is asked of the SDK rather than held in this object. The listener relays show,
 * click, close and load results to DraviZa on the UI thread of the activity field, which
 * initialize sets and each showAd replaces, so initialize must succeed before any callback
 * arrives.
 */
package com.draviza.mediation.heyzap;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.heyzap.sdk.ads.HeyzapAds;
import com.heyzap.sdk.ads.InterstitialAd;

public class CAHeyzapInterstitial extends AdNetwork {

    /**
     * Activity used for runOnUiThread in every callback; last set by initialize or showAd.
     */
    Activity activity;

    @Override
    public boolean initialize(String appID, String appSignature, boolean userConsent, final Activity activity){
        // Only a non-empty ID from adIDs other than "-1" counts; the appID parameter is not read.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            this.activity = activity;
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));
            if(!isInitialized){
                // The manager keeps only its first start call, so the first Heyzap adapter to
                // reach it sets the publisher ID and consent for all formats.
                CAHeyzapAdManager.Instance().initialize(this.activity, adIDs.get("appID"), userConsent);
                isInitialized = true;
            }

        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        // True either way; isInitialized carries the outcome.
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName){
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"requestAd","called ","reached");
            // Stays Requested until onAvailable or onFailedToFetch moves it to Completed or Failed
            // on the UI thread.
            isAdLoaded = RequestState.Requested;
            // Registered before fetch so this fetch's results reach the listener.
            setOnStatusListener();
            InterstitialAd.fetch();
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"requestAd","Failed to call requestAd",adIDs.get("appID"));
        }
    }


    @Override
    public boolean showAd(Activity activity){
        // Availability is asked of the SDK at show time and isAdLoaded is not consulted; with
        // nothing ready, false is returned and DraviZa gets no event.
        if (InterstitialAd.isAvailable()) {
            // Stored so the show, click and hide callbacks that follow post to the activity that
            // displayed the ad.
            this.activity = activity;
            InterstitialAd.display(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName){
        // The placeholder is not used; every placeholder gets the same SDK answer.
        return InterstitialAd.isAvailable();
    }

    /**
     * Each callback hops to the UI thread through the stored activity before notifying DraviZa,
     * and isAdLoaded changes there too.
     */
    private void setOnStatusListener(){
        InterstitialAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdShowSuccess(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onClick(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdClick(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onHide(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdClosed(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onFailedToShow(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdShowFailed(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onAvailable(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The state is already Completed by the time DraviZa is told of the load.
                        isAdLoaded = RequestState.Completed;
                        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onFailedToFetch(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set before DraviZa is notified, as in onAvailable.
                        isAdLoaded = RequestState.Failed;
                        DraviZa.Instance().onAdLoadFailed(AdNetworkName.HEYZAPINTERSTITIAL,AdFormat.INTERSTITIAL);
                    }
                });
            }

            @Override
            public void onAudioStarted() {

            }

            @Override
            public void onAudioFinished() {

            }
        });
    }
}
