/*
 * Loads and shows MoPub rewarded videos for one ad unit through the static MoPubRewardedVideos
 * API. The first initialize that passes the unit-ID check copies the unit ID into adUnitID, and
 * every later load, availability check, show and callback filter uses that copy rather than adIDs.
 * The listener is registered on the static API, so callbacks can concern other units; each is
 * acted on only when its unit ID matches. Load results, starts, clicks, closes and completed
 * rewards are forwarded to DraviZa.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.common.MoPubReward;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MoPubRewardedVideos;

import java.util.Set;

public class CAMopubRewardedVideo extends AdNetwork implements MoPubRewardedVideoListener {
    private MoPubRewardedVideos mRewardedVideo;
    private String TAG = "INT_AD";
    /**
     * Empty until the first initialize that passes the unit-ID check; later changes to adIDs are
     * not picked up here.
     */
    private String adUnitID = "";

    @Override
    public boolean initialize(String appId, String appKey, boolean userPrivacyConsent, Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            if (!isInitialized) {
                // Copied only on the first successful call, while isInitialized is still false.
                adUnitID = adIDs.get("adUnitID");
                CAMopubManager.Instance().initialize(activity, adUnitID, userPrivacyConsent);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeholderName) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("adUnitID"));
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "called ", "");
            // Stays Requested until a matching load callback sets Completed or Failed.
            isAdLoaded = RequestState.Requested;
            MoPubRewardedVideos.loadRewardedVideo(adUnitID);
            // Registering on every request makes this object the static API's listener, replacing
            // any listener set before.
            MoPubRewardedVideos.setRewardedVideoListener(this);
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // Readiness is asked of the SDK by unit ID rather than read from isAdLoaded; the activity
        // argument is not used.
        if (MoPubRewardedVideos.hasRewardedVideo(adUnitID)) {
            MoPubRewardedVideos.showRewardedVideo(adUnitID);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeholderName) {
        if (MoPubRewardedVideos.hasRewardedVideo(adUnitID)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(@NonNull String adUnitId) {
        // Callbacks for other unit IDs are ignored, for example the load of another unit that
        // shares the static listener.
        if (adUnitId.equals(adUnitID)) {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoLoadFailure(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        if (adUnitId.equals(adUnitID)) {
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoStarted(@NonNull String adUnitId) {
        if (adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoPlaybackError(@NonNull String adUnitId, @NonNull MoPubErrorCode errorCode) {
        // A playback error for this unit changes no state and reports nothing.
        if (adUnitId.equals(adUnitID)) {

        }
    }

    @Override
    public void onRewardedVideoClicked(@NonNull String adUnitId) {
        if (adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdClick(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoClosed(@NonNull String adUnitId) {
        if (adUnitId.equals(adUnitID)) {
            DraviZa.Instance().onAdClosed(AdNetworkName.MOPUBREWARDEDVIDEO, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRewardedVideoCompleted(@NonNull Set<String> adUnitIds, @NonNull MoPubReward reward) {
        // The reward can name several units, and the loop reports at most one completion: the set
        // {a, b} with adUnitID b gives a single call, and a set without adUnitID gives none.
        for (String unitID : adUnitIds) {
            if (unitID.equals(adUnitID)) {
                DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.MOPUBREWARDEDVIDEO);
                break;
            }
        }
    }
}
