/*
 * Drives the Heyzap adapters on Robolectric and checks what the app would see: views in the
 * content view, SDK state and DraviZa events. Each test builds its adapters through adapter with
 * an appID, then initializes, requests, idles and asserts.
 */
package com.draviza.mediation.heyzap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.draviza.mediation.AdapterTest;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.heyzap.sdk.ads.HeyzapAds;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class HeyzapTest extends AdapterTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerLoadsIntoTheContentViewAndReportsATap() {
        CAHeyzapBanner banner = adapter(new CAHeyzapBanner(), "appID", "heyzap-app");
        banner.initialize("", "", false, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Bottom, activity);
        idle();

        View view = content().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // The SDK starts with the adIDs app ID, not with the empty argument passed to initialize.
        assertEquals("heyzap-app", HeyzapAds.publisherID);
        // xhdpi has density 2, so the Banner size of 320 by 50 dp becomes 640 by 100 pixels.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // A tap reaches DraviZa as onAdClick; a banner reports its load and its clicks but no show
        // event.
        view.performClick();
        banner.hideBanner();
        // Checked without idling, so hideBanner takes the view out of the content view at once.
        assertEquals(0, content().getChildCount());
        assertEquals(Arrays.asList("onAdLoadSuccess [HEYZAPBANNER, BANNER]", "onAdClick [HEYZAPBANNER, BANNER]"), events);
    }

    @Test
    public void interstitialIsFetchedAndShown() {
        showsOnce(adapter(new CAHeyzapInterstitial(), "appID", "heyzap-app"));
        // A full-screen Heyzap ad reports its load, its show and then its close, in that order.
        assertEquals(Arrays.asList("onAdLoadSuccess [HEYZAPINTERSTITIAL, INTERSTITIAL]", "onAdShowSuccess [HEYZAPINTERSTITIAL, INTERSTITIAL]",
                "onAdClosed [HEYZAPINTERSTITIAL, INTERSTITIAL]"), events);
    }

    @Test
    public void videoIsFetchedAndShownOnDraviZasActivity() {
        showsOnce(adapter(new CAHeyzapVideo(), "appID", "heyzap-app"));
        assertEquals(Arrays.asList("onAdLoadSuccess [HEYZAPVIDEO, VIDEO]", "onAdShowSuccess [HEYZAPVIDEO, VIDEO]", "onAdClosed [HEYZAPVIDEO, VIDEO]"), events);
    }

    @Test
    public void rewardedIsFetchedShownAndRewarded() {
        showsOnce(adapter(new CAHeyzapRewarded(), "appID", "heyzap-app"));
        // The reward arrives between the show and the close.
        assertEquals(Arrays.asList("onAdLoadSuccess [HEYZAPREWARDEDVIDEO, REWARDED]", "onAdShowSuccess [HEYZAPREWARDEDVIDEO, REWARDED]",
                "onRewardedVideoAdCompleted [HEYZAPREWARDEDVIDEO]", "onAdClosed [HEYZAPREWARDEDVIDEO, REWARDED]"), events);
    }

    @Test
    public void anEmptyOrMinusOneAppIdStartsAndRequestsNothing() {
        // Cleared first so the null check below proves that neither ID started the SDK.
        HeyzapAds.publisherID = null;
        // " -1 " carries spaces, so the minus-one check has to ignore surrounding whitespace.
        for (String appID : Arrays.asList("", " -1 ")) {
            CAHeyzapBanner banner = adapter(new CAHeyzapBanner(), "appID", appID);
            CAHeyzapRewarded rewarded = adapter(new CAHeyzapRewarded(), "appID", appID);
            banner.initialize("", "", false, activity);
            rewarded.initialize("", "", false, activity);
            banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
            rewarded.requestAd(PlaceholderName.Default);
            idle();
            assertFalse(banner.isInitialized || rewarded.isInitialized);
        }
        assertNull(HeyzapAds.publisherID);
        // Both refusals are logged, yet no event reaches the listener, not even a load failure.
        assertTrue(logged("Failed to call initialize") && logged("Failed to call requestAd"));
        assertEquals(0, content().getChildCount());
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void offlineLoadsAreHeardAsFailures() {
        // Set before any adapter runs, so both loads see no connection.
        goOffline();
        CAHeyzapBanner banner = adapter(new CAHeyzapBanner(), "appID", "heyzap-app");
        CAHeyzapRewarded rewarded = adapter(new CAHeyzapRewarded(), "appID", "heyzap-app");
        banner.initialize("", "", false, activity);
        rewarded.initialize("", "", false, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        rewarded.requestAd(PlaceholderName.Default);
        idle();

        assertEquals(0, content().getChildCount());
        assertFalse(rewarded.isAdAvailable(PlaceholderName.Default));
        // Expected banner first, in the order the two were requested.
        assertEquals(Arrays.asList("onAdLoadFailed [HEYZAPBANNER, BANNER]", "onAdLoadFailed [HEYZAPREWARDEDVIDEO, REWARDED]"), events);
    }

    @Test
    public void bannerSizeAndPositionMapToTheSdksSizeAndAGravity() {
        CAHeyzapBanner banner = adapter(new CAHeyzapBanner(), "appID", "heyzap-app");
        banner.initialize("", "", false, activity);
        // The default density is 1, so LargeBanner stays 320 by 100 pixels, and TopRight maps to
        // TOP | END.
        banner.requestBanner(BannerSize.LargeBanner, BannerPosition.TopRight, activity);
        idle();

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams();
        assertEquals(320, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.TOP | Gravity.END, params.gravity);
    }
}
