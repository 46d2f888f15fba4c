/*
 * Wraps a Mobfox Interstitial as an ad source for DraviZa mediation, with isAdLoaded as the state
 * that requestAd, the listener and showAd share. initialize checks the ad unit ID and keeps the
 * activity and the consent flag. requestAd posts work to the main thread that marks the state
 * Requested and builds and loads a new Interstitial. The listener then sets Completed or Failed,
 * and showAd shows the ad only in Completed and then clears the state. initialize must succeed
 * before requestAd, because the Interstitial is built with the activity stored there.
 */
package com.draviza.mediation.mobfox;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mobfox.sdk.interstitial.Interstitial;
import com.mobfox.sdk.interstitial.InterstitialListener;
import com.mobfox.sdk.networking.MobfoxRequestParams;

public class CAMobfoxInterstitial extends AdNetwork {

    /**
     * Set only by a successful initialize and used when requestAd builds each Interstitial.
     */
    private Activity _activity;
    private Interstitial interstitial;
    private Boolean userConsent = false;

    @Override
    public boolean initialize(String appId, String appSignature, boolean isUserConsent, Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called ", "adunit : " + adIDs.get("adUnitID"));
            _activity = activity;
            userConsent = isUserConsent;

            isInitialized= true;
        }

        // Returns true on both branches; isInitialized holds the real outcome.
        return true;
    }

    @Override
    public void requestAd(final PlaceholderName placeholderName) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1"))
        {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("adUnitID"));
            return;
        }

        // The Interstitial is built and loaded on the main thread. The posted work runs later, so
        // just after requestAd returns, isAdLoaded still holds its earlier value.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                isAdLoaded = RequestState.Requested;

                // Each request replaces the field with a new Interstitial, and all of them share
                // one listener, so their callbacks update the same state.
                interstitial = new Interstitial(_activity, adIDs.get("adUnitID"));
                MobfoxRequestParams params = new MobfoxRequestParams();
                params.setParam("gdpr", "1");
                if (userConsent)
                    params.setParam("gdpr_consent", "1");
                else
                    params.setParam("gdpr_consent", "0");
                interstitial.setRequestParams(params);
                interstitial.setListener(listener);

                interstitial.load();
            }
        });


    }

    @Override
    public boolean showAd(Activity activity) {
        // A shown ad is used up: the state goes back to what it was before any request, until the
        // next request changes it.
        if (isAdLoaded == RequestState.Completed)
        {
            // Within this class only onInterstitialLoaded sets Completed, and that follows a
            // requestAd that built the Interstitial.
            interstitial.show();
            isAdLoaded = null;
            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName){
        // The placeholder is ignored; the one loaded ad serves every placeholder.
        return isAdLoaded == RequestState.Completed;
    }

    private InterstitialListener listener = new InterstitialListener() {
        @Override
        public void onInterstitialLoaded(Interstitial interstitial) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOBFOXINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onInterstitialFailed(String error) {
            // The error text is dropped; DraviZa only learns that the load failed.
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOBFOXINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onInterstitialFinished() {
        }


        @Override
        public void onInterstitialClosed() {
            DraviZa.Instance().onAdClosed(AdNetworkName.MOBFOXINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onInterstitialClicked() {
            DraviZa.Instance().onAdClick(AdNetworkName.MOBFOXINTERSTITIAL, AdFormat.INTERSTITIAL);
        }

        @Override
        public void onInterstitialShown() {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOBFOXINTERSTITIAL, AdFormat.INTERSTITIAL);
        }
    };

}
