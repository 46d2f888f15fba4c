/*
 * Connects the Tapjoy SDK to DraviZa's AdNetwork contract for interstitial ads. initialize starts
 * the Tapjoy connection, and requestAd then fetches content for the configured placement. The
 * placement callbacks turn load, show, click and dismiss into DraviZa interstitial events. The
 * inherited isAdLoaded state moves to Requested when content is asked for, then to Failed or
 * Completed as callbacks arrive. requestAd only makes a request once Tapjoy reports a connection,
 * so initialize must run first and its connect must succeed.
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
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

/**
 * Interstitial adapter. It is its own connect listener and placement listener, so connection and
 * content callbacks both arrive here and are passed to DraviZa as TAPJOYADS interstitial
 * events.
 */
public class CATapJoyAds extends AdNetwork implements TJConnectListener, TJPlacementListener {
    /**
     * Placement from the latest requestAd. It stays null until requestAd runs while Tapjoy is
     * connected, which isAdAvailable checks before using it.
     */
    private TJPlacement tapjoyPlacement;
    /**
     * Activity kept from initialize and handed to Tapjoy before each content request.
     */
    private Activity activity;
    /**
     * Placement name taken from the adUnitID entry; onContentReady reports success only for
     * callbacks whose placement name equals it.
     */
    String placementName = "";
    /**
     * Consent flag from initialize, sent to Tapjoy as "1" or "0" only after the connection
     * succeeds.
     */
    boolean userConsent = true;

    @Override
    public boolean initialize(String sdkKey, String bannerAdsPlacementName, boolean consentStatus, Activity activity) {
        // Setup goes ahead only when the appKey entry is non-empty and, once trimmed, is not "-1".
        // For example, " -1 " takes the else branch, which logs the key and sets isInitialized to
        // false.
        if (!TextUtils.isEmpty(adIDs.get("appKey")) && !adIDs.get("appKey").trim().equals("-1")) {
            this.activity = activity;
            userConsent = consentStatus;
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "", "");
            if (!isInitialized) {
                Hashtable<String, Object> connectFlags = new Hashtable();
                connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
                placementName = adIDs.get("adUnitID");
                // The result arrives asynchronously in onConnectSuccess or onConnectFailure,
                // because this object is passed as the connect listener.
                Tapjoy.connect(activity.getApplicationContext(), adIDs.get("appKey"), connectFlags, this);
            }
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("appKey"));
            isInitialized = false;
        }
        // Returns true on both branches, so callers learn the connection outcome only from the
        // DraviZa callbacks.
        return true;
    }

    @Override
    public void requestAd(PlaceholderName placeHolder) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "requestAd", "called ", "");
        if (Tapjoy.isConnected()) {
            Tapjoy.setActivity(activity);
            // Each call replaces the earlier placement, so showAd and isAdAvailable look at the
            // most recent request.
            tapjoyPlacement =  Tapjoy.getPlacement(placementName, this);
            tapjoyPlacement.requestContent();
            // Stays Requested until onRequestSuccess, onRequestFailure or onContentReady moves it
            // to Failed or Completed.
            isAdLoaded = RequestState.Requested;
        } else {
            // When not connected, no request is made and the load is reported as failed.
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", "Tapjoy SDK must be connected before you can request content.");
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
        }
    }

    @Override
    public boolean showAd(Activity activity) {
        // Content is shown only when it is both available and ready; otherwise nothing is shown
        // and false is returned. The activity argument is not used.
        if (tapjoyPlacement.isContentAvailable() && tapjoyPlacement.isContentReady()) {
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
    public void onConnectSuccess() {
        // Consent is set only once connected, using the flag stored by the last initialize call
        // that passed the appKey check.
        if (userConsent) {
            Tapjoy.setUserConsent("1");
        } else {
            Tapjoy.setUserConsent("0");
        }
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYADS, true, true);
    }

    @Override
    public void onConnectFailure() {
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYADS, false, false);
    }

    @Override
    public void onRequestSuccess(TJPlacement tjPlacement) {
        // A successful request with no content counts as a failed load. When content is available,
        // nothing is reported here and success waits for onContentReady.
        if (!tjPlacement.isContentAvailable()) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", "No content available for placement " + tjPlacement.getName());
            isAdLoaded = RequestState.Failed;
            DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
        }
    }

    @Override
    public void onRequestFailure(TJPlacement placement, TJError error) {
        CALogManager.Instance().Log(CALogManager.LogType.INFO, getClass().getSimpleName(), "", "", error.message);
        isAdLoaded = RequestState.Failed;
        DraviZa.Instance().onAdLoadFailed(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onContentReady(TJPlacement tjPlacement) {

        // Ready callbacks for any other placement name leave the state and DraviZa untouched.
        if (tjPlacement.getName().equals(placementName))
        {
            isAdLoaded = RequestState.Completed;
            DraviZa.Instance().onAdLoadSuccess(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
        }
    }

    @Override
    public void onContentShow(TJPlacement placement) {
        DraviZa.Instance().onAdShowSuccess(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onContentDismiss(TJPlacement placement) {
        DraviZa.Instance().onAdClosed(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
    }

    @Override
    public void onClick(TJPlacement placement) {
        DraviZa.Instance().onAdClick(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
    }

    /**
     * Purchase and reward requests from the placement are accepted and do nothing in this
     * interstitial adapter.
     */
    @Override
    public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
    }

    @Override
    public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
    }
}
