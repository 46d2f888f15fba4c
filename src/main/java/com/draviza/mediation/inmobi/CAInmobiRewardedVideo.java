/*
 * Runs InMobi rewarded video through the same InMobiInterstitial type that the interstitial
 * adapter uses, and reports it to DraviZa as the REWARDED format. initialize starts the shared SDK
 * once and keeps the activity. requestAd builds and loads a new ad on that activity, and showAd
 * plays it only once the SDK says it is ready. When the SDK reports rewards unlocked, that is
 * passed on as onRewardedVideoAdCompleted.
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

public class CAInmobiRewardedVideo extends AdNetwork {

    /**
     * The rewarded ad from the latest requestAd. It is null before the first request, and every
     * request replaces it.
     */
    private InMobiInterstitial rewardedAd;
    /**
     * Set only by the first initialize that has a usable app ID. requestAd builds its ad on this
     * activity, so initialize has to come first.
     */
    private Activity _activity;

    @Override
    public boolean initialize(String applicationKey, String secretKey, boolean userConsent, Activity activity) {
        // A missing or empty app ID, or "-1" after trimming, resets isInitialized instead of
        // starting the SDK, and the method returns true either way.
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
        // Without a usable ad unit ID, no ad is built and the earlier state stays.
        if (!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1")) {

            // The state is set before parsing, so a bad ad unit ID still leaves Requested until
            // the listener reports the load result for placement 0.
            isAdLoaded = RequestState.Requested;
            long placementID = 0;
            try{
                placementID = Long.parseLong(adIDs.get("adUnitID"));
            }catch (Exception exception){
                CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "Unable To Parse Interstitial Video Plcement ");
            }

            // A fresh object per request means an ad that loaded but was never shown is replaced
            // and can no longer be shown.
            rewardedAd = new InMobiInterstitial(_activity,placementID,rewardedAdEventListener);
            rewardedAd.load();
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "Failed to call requestAd",adIDs.get("appID"));
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // The method returns false, and shows nothing, until the SDK reports the ad ready.
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.show();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholder) {
        // Availability depends only on the SDK's ready flag, not on isAdLoaded.
        if (rewardedAd != null) {
            return rewardedAd.isReady();
        } else {
            return false;
        }
    }

    /**
     * Forwards each SDK event to DraviZa for the REWARDED format.
     */
    private InterstitialAdEventListener rewardedAdEventListener = new InterstitialAdEventListener() {
        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            DraviZa.Instance().onAdClosed(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            DraviZa.Instance().onAdClick(AdNetworkName.INMOBIREWARDEDVIDEO, AdFormat.REWARDED);
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> rewards) {
            // The rewards map from the SDK is not passed on; DraviZa only learns which network
            // completed.
            DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.INMOBIREWARDEDVIDEO);
        }
    };
}
