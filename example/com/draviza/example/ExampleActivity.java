/*
 * Shows a banner and a rewarded video through the Heyzap adapters and prints every event DraviZa
 * passes back. onCreate registers the Activity as DraviZa's listener first, then fills each
 * adapter's adIDs, initializes it and requests its ad. The adapters report through DraviZa, which
 * calls the listener methods below. On each load success the Activity checks the rewarded adapter
 * and shows its ad once one is available.
 */
package com.draviza.example;

import android.app.Activity;
import android.os.Bundle;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.DraviZaListener;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.heyzap.CAHeyzapBanner;
import com.draviza.mediation.heyzap.CAHeyzapRewarded;

/**
 * The README's example: an app's Activity that shows a Heyzap banner and a rewarded video through
 * DraviZa, and prints each event it hears.
 */
public class ExampleActivity extends Activity implements DraviZaListener {

    /**
     * Both adapters live as long as the Activity, so the listener methods can still reach the
     * rewarded one after onCreate returns.
     */
    private final CAHeyzapBanner banner = new CAHeyzapBanner();
    private final CAHeyzapRewarded rewarded = new CAHeyzapRewarded();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any adapter call because DraviZa drops every event while it has no listener.
        DraviZa.Instance().initialize(this, this);

        // The app ID is read from adIDs, not from initialize's arguments, so it must be put before
        // initialize; the tests see the SDK start with the adIDs value while both arguments are
        // empty.
        banner.adIDs.put("appID", "example-publisher");
        banner.initialize("", "", false, this);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Bottom, this);

        rewarded.adIDs.put("appID", "example-publisher");
        rewarded.initialize("", "", false, this);
        rewarded.requestAd(PlaceholderName.Default);
    }

    @Override
    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        // Any load lands here, banner or rewarded, so the check below also runs after the banner
        // loads and shows nothing until the rewarded ad is available.
        System.out.println("onAdLoadSuccess " + adNetworkName + " " + adFormat);
        if (rewarded.isAdAvailable(PlaceholderName.Default)) {
            rewarded.showAd(this);
        }
    }

    @Override
    public void onAdNetworkInitialized(AdNetworkName adNetworkName, boolean isInitialized, boolean isFirst) {
        System.out.println("onAdNetworkInitialized " + adNetworkName + " " + isInitialized + " " + isFirst);
    }

    @Override
    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat, int index) {
        System.out.println("onAdLoadSuccess " + adNetworkName + " " + adFormat + " " + index);
    }

    @Override
    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        System.out.println("onAdLoadFailed " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat, int index) {
        System.out.println("onAdLoadFailed " + adNetworkName + " " + adFormat + " " + index);
    }

    @Override
    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        System.out.println("onAdShowSuccess " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdShowFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        System.out.println("onAdShowFailed " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        System.out.println("onAdClick " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        System.out.println("onAdClosed " + adNetworkName + " " + adFormat);
    }

    @Override
    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        System.out.println("onRewardedVideoAdCompleted " + adNetworkName);
    }
}
