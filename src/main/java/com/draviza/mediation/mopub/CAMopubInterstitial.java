/*
 * Loads and shows MoPub full-screen interstitials for one configured ad unit. initialize validates
 * the unit ID, stores the activity and triggers shared SDK setup through CAMopubManager. requestAd
 * builds each new MoPubInterstitial with that stored activity, so it depends on initialize having
 * run with a valid ID. isAdLoaded becomes Requested on each request and then Completed or Failed
 * from the load callbacks, while isAdAvailable and showAd ask the interstitial itself whether it
 * is ready. Each listener callback forwards one event to DraviZa.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Forwards MoPub interstitial events to DraviZa under MOPUBINTERSTITIAL.
 */
public class CAMopubInterstitial extends AdNetwork implements MoPubInterstitial.InterstitialAdListener {
    /**
     * Replaced on every request; null until the first request.
     */
    private MoPubInterstitial mInterstitial;
    private String TAG = "INT_AD";
    /**
     * Set only by initialize when the unit ID passes its check, and handed to every
     * MoPubInterstitial that requestAd builds.
     */
    Activity activity;

    @Override
    public boolean initialize(String appId, String appKey, boolean userPrivacyConsent, Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            this.activity = activity;
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            if (!isInitialized) {
                CAMopubManager.Instance().initialize(activity, adIDs.get("adUnitID"), userPrivacyConsent);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        // The placeholder is ignored; availability depends only on whether a current interstitial
        // exists and reports itself ready.
        return (null != mInterstitial && mInterstitial.isReady());
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("appID"));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "called ", "");
            // Set before the load starts, so the state reads Requested until one of the two load
            // callbacks overwrites it.
            isAdLoaded = RequestState.Requested;
            // Each request destroys and replaces the previous interstitial object. The listener is
            // attached before load() so the result callback reaches this object.
            if (null != mInterstitial) {
                mInterstitial.destroy();
            }
            mInterstitial = new MoPubInterstitial(activity, adIDs.get("adUnitID"));
            mInterstitial.setInterstitialAdListener(this);
            mInterstitial.load();
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // Returns false without showing if nothing was requested or the ad is not ready yet. The
        // activity argument is not used, since the interstitial keeps the activity it was built
        // with.
        if (null != mInterstitial && mInterstitial.isReady()) {
            mInterstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        isAdLoaded = RequestState.Completed;
        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        DraviZa.Instance().onAdClick(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        DraviZa.Instance().onAdClosed(AdNetworkName.MOPUBINTERSTITIAL, AdFormat.INTERSTITIAL);
    }


}
