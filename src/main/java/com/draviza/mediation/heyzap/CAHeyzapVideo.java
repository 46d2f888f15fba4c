/*
 * Wraps the Heyzap video ad for DraviZa with the same request, show and callback flow as the
 * interstitial wrapper, through the SDK's VideoAd calls. Its activity is taken from DraviZa when
 * the object is built and never replaced, and initialize hands that activity to the shared SDK
 * start instead of its own parameter. requestAd sets the state to Requested, installs a new status
 * listener and fetches; the listener later moves the state to Completed or Failed and relays each
 * event to DraviZa on that activity's UI thread.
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
import com.heyzap.sdk.ads.VideoAd;

public class CAHeyzapVideo extends AdNetwork {

    /**
     * Fixed at construction; showAd displays in its own parameter, but callbacks still post here.
     */
    Activity activity;

    /**
     * The activity comes from DraviZa at construction, and every callback below posts to it.
     */
    public CAHeyzapVideo() {
        activity = DraviZa.Instance().getActivity();
    }

    @Override
    public boolean initialize(String appID, String appSignature, boolean userConsent, final Activity activity){
        // Only a non-empty ID from adIDs other than "-1" counts; the appID parameter is not read.
        if (!TextUtils.isEmpty(adIDs.get("appID")) && !adIDs.get("appID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"initialize","called ",adIDs.get("appID"));
            if(!isInitialized){
                // Uses the constructor's activity, not the parameter; since the manager keeps only
                // its first start call, this matters only when video is the first Heyzap format
                // initialized.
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
            // Stays Requested until onAvailable or onFailedToFetch sets Completed or Failed on the
            // UI thread.
            isAdLoaded = RequestState.Requested;
            // A new listener object is built and set on every request, before fetch.
            setOnStatusListener();
            VideoAd.fetch();
        }
        else{
            CALogManager.Instance().Log(CALogManager.LogType.INFO,this.getClass().getSimpleName(),"requestAd","Failed to call requestAd",adIDs.get("appID"));
        }
    }


    @Override
    public boolean showAd(Activity activity){
        // Checked against the SDK at show time; with nothing ready, false is returned and DraviZa
        // gets no event.
        if (VideoAd.isAvailable()) {
            VideoAd.display(activity);
            return true;
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName){
        // The placeholder is not used; every placeholder gets the same SDK answer.
        return VideoAd.isAvailable();
    }

    /**
     * Each callback hops to the UI thread before notifying DraviZa, and isAdLoaded changes
     * there too.
     */
    private void setOnStatusListener(){
        VideoAd.setOnStatusListener(new HeyzapAds.OnStatusListener() {
            @Override
            public void onShow(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdShowSuccess(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
                    }
                });
            }

            @Override
            public void onClick(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdClick(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
                    }
                });
            }

            @Override
            public void onHide(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdClosed(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
                    }
                });
            }

            @Override
            public void onFailedToShow(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DraviZa.Instance().onAdShowFailed(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
                    }
                });
            }

            @Override
            public void onAvailable(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The state is Completed before DraviZa is told of the load.
                        isAdLoaded = RequestState.Completed;
                        DraviZa.Instance().onAdLoadSuccess(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
                    }
                });
            }

            @Override
            public void onFailedToFetch(String tag) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Set before DraviZa is notified, matching onAvailable.
                        isAdLoaded = RequestState.Failed;
                        DraviZa.Instance().onAdLoadFailed(AdNetworkName.HEYZAPVIDEO,AdFormat.VIDEO);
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
