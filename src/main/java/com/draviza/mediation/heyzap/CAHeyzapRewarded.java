/*
 * Wraps the Heyzap incentivized ad as DraviZa's rewarded format, with this object acting as both
 * the status listener and the reward-result listener. initialize starts the shared SDK once and
 * saves the activity; requestAd sets the state to Requested, registers this object for both kinds
 * of event and fetches; showAd displays when the SDK has an ad. Every callback, the reward
 * included, is posted to the saved activity's UI thread, so initialize must succeed before results
 * arrive.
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
import com.heyzap.sdk.ads.IncentivizedAd;

public class CAHeyzapRewarded extends AdNetwork implements HeyzapAds.OnStatusListener, HeyzapAds.OnIncentiveResultListener{
    /**
     * Set only by a successful initialize; showAd does not replace it.
     */
    Activity _activity;

    @Override
    public boolean initialize(String appID, String appSignature, boolean userConsent, final Activity activity){
        // Only a non-empty ID from adIDs other than "-1" counts; the appID parameter is not read.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            _activity = activity;
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));
            if(!isInitialized){
                // The manager keeps only its first start call, so the first Heyzap adapter to
                // reach it decides the publisher ID and consent.
                CAHeyzapAdManager.Instance().initialize(activity, adIDs.get("appID"), userConsent);
                isInitialized = true;
            }

        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","Failed to call initialize",adIDs.get("appID"));
            isInitialized = false;
        }
        // True on both paths; isInitialized records which one ran.
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName){
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            // Stays Requested until onAvailable or onFailedToFetch replaces it on the UI thread.
            isAdLoaded = RequestState.Requested;
            // Both listeners are registered through static SDK calls on every request, before
            // fetch.
            IncentivizedAd.setOnIncentiveResultListener(this);
            IncentivizedAd.setOnStatusListener(this);
            IncentivizedAd.fetch();
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"requestAd","Failed to call requestAd",adIDs.get("appID"));
        }
    }


    @Override
    public boolean showAd(Activity activity){
        // False means no ad was ready; nothing is reported to DraviZa in that case.
        if (IncentivizedAd.isAvailable()) {
            IncentivizedAd.display(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName){
        // The placeholder is not used; all placeholders share the SDK's answer.
        return IncentivizedAd.isAvailable();
    }

    @Override
    public void onComplete(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.HEYZAPREWARDEDVIDEO);
            }
        });
    }

    @Override
    public void onIncomplete(String s) {

    }

    @Override
    public void onShow(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DraviZa.Instance().onAdShowSuccess(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onClick(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DraviZa.Instance().onAdClick(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onHide(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DraviZa.Instance().onAdClosed(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onFailedToShow(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DraviZa.Instance().onAdShowFailed(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onAvailable(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The state changes on the UI thread just before DraviZa is told of the load.
                isAdLoaded = RequestState.Completed;
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onFailedToFetch(String s) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Set before DraviZa hears of the failure, as in onAvailable.
                isAdLoaded = RequestState.Failed;
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.HEYZAPREWARDEDVIDEO,AdFormat.REWARDED);
            }
        });
    }

    @Override
    public void onAudioStarted() {

    }

    @Override
    public void onAudioFinished() {

    }
}
