/*
 * Connects the Tapjoy SDK to DraviZa's AdNetwork contract for rewarded video. initialize does not
 * connect directly; it goes through the CATapJoyManager singleton. Once Tapjoy is connected,
 * requestAd fetches content for the configured placement. Placement callbacks become DraviZa
 * rewarded load, show, click and dismiss events, and a video listener attached in showAd reports
 * completed videos. The inherited isAdLoaded state moves from Requested to Failed or Completed as
 * the callbacks arrive.
 */
package com.draviza.mediation.tapjoy;

import android.app.Activity;
import android.text.TextUtils;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJPlacementVideoListener;
import com.tapjoy.Tapjoy;

public class CATapJoyRewarded extends AdNetwork implements TJPlacementListener, TJPlacementVideoListener {
    /**
     * Placement from the latest requestAd; null until requestAd runs while Tapjoy is connected.
     */
    private TJPlacement tapjoyPlacement;
    /**
     * Activity kept from initialize and handed to Tapjoy before each content request.
     */
    private Activity _activity;
    /**
     * Placement name from the adUnitID entry. It filters both onContentReady and onVideoComplete,
     * so callbacks for other placements are ignored.
     */
    String placementName = "";
    boolean userConsent = true;

    @Override
    public boolean initialize(String sdkKey, String bannerAdsPlacementName, boolean consentStatus, Activity activity) {
        // Only the adUnitID entry is checked here, unlike the interstitial adapter, which checks
        // appKey; the appKey entry is passed to the manager as it is. An adUnitID of "-1" skips
        // setup and sets isInitialized to false.
        if (!TextUtils.isEmpty(adIDs.get("adUnitID")) && !adIDs.get("adUnitID").trim().equals("-1")) {
            _activity = activity;
            userConsent = consentStatus;
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "", "");
            if (!isInitialized) {
                placementName = adIDs.get("adUnitID");
                // The connection is shared through the manager, which reports the initialization
                // result to DraviZa for both Tapjoy network names.
                CATapJoyManager.Instance().initialize(activity,  adIDs.get("appKey"), consentStatus);
            }
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        }
        // Returns true whatever happened; the connection result reaches DraviZa through the
        // manager's callbacks.
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeHolder) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "");
        if (Tapjoy.isConnected()) {
            Tapjoy.setActivity(_activity);
            // Each call replaces the earlier placement, so showAd and isAdAvailable act on the
            // most recent request.
            tapjoyPlacement =  Tapjoy.getPlacement(placementName, this);
            tapjoyPlacement.requestContent();
            // Stays Requested until a placement callback sets it to Failed or Completed.
            isAdLoaded = RequestState.Requested;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", "Tapjoy SDK must be connected before you can request content.");
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        if (tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady()) {
            // The video listener is attached only when content is about to be shown, so
            // onVideoComplete can fire only for placements shown through this method.
            tapjoyPlacement.setVideoListener(this);
            tapjoyPlacement.showContent();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isAdAvailable(PlaceholderName placeHolder) {
        return tapjoyPlacement != null && tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady();
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A successful request with no content counts as a failed load. When content is available,
        // success is reported later by onContentReady.
        if (!tjPlacement.isContentAvailable()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", "No content available for placement " + tjPlacement.getName());
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", error.message);
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {
        // Only the configured placement name marks the load Completed and reports success.
        if (tjPlacement.getName().equals(placementName))
        {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        DraviZa.Instance().onAdClosed(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
    }

    @Override
    public void onClick(TJPlacement placement) {
        DraviZa.Instance().onAdClick(AdNetworkName.TAPJOYREWARDED, AdFormat.REWARDED);
    }

    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
    }

    @Override
    public void onVideoComplete(TJPlacement placement) {
        // A completed video is forwarded as a rewarded completion only for the configured
        // placement name.
        if (placement.getName().equals(placementName)) {
            DraviZa.Instance().onRewardedVideoAdCompleted(AdNetworkName.TAPJOYREWARDED);
        }
    }

    /**
     * Video errors and starts are not forwarded; show and close events reach DraviZa through
     * onContentShow and onContentDismiss.
     */
    @Override
    public void onVideoError(TJPlacement tjPlacement, String errorMessage) {
    }

    @Override
    public void onVideoStart(TJPlacement tjPlacement) {
    }
}
