/*
 * Robolectric tests for the MoPub banner, interstitial, rewarded video and native adapters. The
 * SDK is started by the first initialize, with that call's consent; later initialize calls on
 * other adapters add no events. started() initializes an adapter, waits with idle() and clears the
 * events, so each test checks only what follows its setup. The tests also check that a banner
 * appears only after it loads, and that a second banner or native load replaces the first.
 * Rewarded events for another ad unit must not be passed on, and blank or "-1" ad units must start
 * nothing.
 */
package com.draviza.mediation.mopub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.AdapterTest;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.mopub.common.MoPub;
import com.mopub.nativeads.MediaViewBinder;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class MopubTest extends AdapterTest {

    /**
     * Initializes with consent and lets it finish. It then clears the recorded events, so the
     * onAdNetworkInitialized events from starting never appear in a test's expected list.
     */
    private <T extends AdNetwork> T started(T adapter) {
        adapter.initialize("", "", true, activity);
        idle();
        events.clear();
        return adapter;
    }

    @Test
    public void theFirstInitializeStartsTheSdkOnceWithItsConsent() {
        // The interstitial's initialize, with consent false, comes first. The banner's later true
        // must not change the SDK's consent, which the assertion reads as false.
        adapter(new CAMopubInterstitial(), "adUnitID", "mopub-interstitial").initialize("", "", false, activity);
        adapter(new CAMopubBanner(), "adUnitID", "mopub-banner").initialize("", "", true, activity);
        idle();

        assertFalse(MoPub.getPersonalInformationManager().consent);
        // Exactly two initialized events are expected, with the names and flags shown, even though
        // the second call came from a banner.
        assertEquals(Arrays.asList("onAdNetworkInitialized [MOPUBINTERSTITIAL, true, true]", "onAdNetworkInitialized [MOPUBREWARDEDVIDEO, true, false]"), events);
        // A third initialize must add no event, so the count stays at 2.
        adapter(new CAMopubRewardedVideo(), "adUnitID", "mopub-rewarded").initialize("", "", true, activity);
        idle();
        assertEquals(2, events.size());
    }

    @Test
    public void bannerIsAddedOnceLoadedAndReportsATap() {
        CAMopubBanner banner = started(adapter(new CAMopubBanner(), "adUnitID", "mopub-banner"));
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        // requestBanner alone adds nothing. The banner enters the content only after idle(), once
        // it has loaded.
        assertEquals(0, content().getChildCount());
        idle();

        View view = content().getChildAt(0);
        assertEquals(Gravity.TOP | Gravity.CENTER, ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity);
        view.performClick();
        banner.hideBanner();
        // Unlike the Mobfox banner, hideBanner here removes the view from the content rather than
        // only hiding it.
        assertEquals(0, content().getChildCount());
        assertEquals(Arrays.asList("onAdLoadSuccess [MOPUBBANNER, BANNER]", "onAdClick [MOPUBBANNER, BANNER]"), events);
    }

    @Test
    public void aSecondBannerRequestReplacesTheFirst() {
        CAMopubBanner banner = started(adapter(new CAMopubBanner(), "adUnitID", "mopub-banner"));
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        idle();
        banner.requestBanner(BannerSize.Banner, BannerPosition.Bottom, activity);
        idle();
        // The second request moves to Bottom, but the content must still hold only one banner. A
        // single hideBanner then empties it.
        assertEquals(1, content().getChildCount());
        banner.hideBanner();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void interstitialIsLoadedAndShown() {
        CAMopubInterstitial interstitial = started(adapter(new CAMopubInterstitial(), "adUnitID", "mopub-interstitial"));
        showsOnce(interstitial);

        assertEquals(Arrays.asList("onAdLoadSuccess [MOPUBINTERSTITIAL, INTERSTITIAL]", "onAdShowSuccess [MOPUBINTERSTITIAL, INTERSTITIAL]",
                "onAdClosed [MOPUBINTERSTITIAL, INTERSTITIAL]"), events);
    }

    @Test
    public void rewardedIsLoadedShownAndRewarded() {
        CAMopubRewardedVideo rewarded = started(adapter(new CAMopubRewardedVideo(), "adUnitID", "mopub-rewarded"));
        // For a rewarded ad, the completion event must come after the show and before the close.
        showsOnce(rewarded);

        assertEquals(Arrays.asList("onAdLoadSuccess [MOPUBREWARDEDVIDEO, REWARDED]", "onAdShowSuccess [MOPUBREWARDEDVIDEO, REWARDED]",
                "onRewardedVideoAdCompleted [MOPUBREWARDEDVIDEO]", "onAdClosed [MOPUBREWARDEDVIDEO, REWARDED]"), events);
    }

    @Test
    public void rewardedEventsOfAnotherAdUnitAreNotPassedOn() {
        // Both adapters are rewarded video but use different ad units, and both are loaded. After
        // the first is shown, a single load success is expected, with no show, reward or close
        // events.
        CAMopubRewardedVideo first = started(adapter(new CAMopubRewardedVideo(), "adUnitID", "first-unit"));
        CAMopubRewardedVideo second = started(adapter(new CAMopubRewardedVideo(), "adUnitID", "second-unit"));
        first.requestAd(PlaceholderName.Default);
        second.requestAd(PlaceholderName.Default);
        idle();
        assertTrue(first.showAd(activity));
        idle();

        assertEquals(Collections.singletonList("onAdLoadSuccess [MOPUBREWARDEDVIDEO, REWARDED]"), events);
    }

    @Test
    public void nativeAdIsDrawnFromTheLibrarysLayoutIntoTheFrame() {
        CAMopubNative ad = started(adapter(new CAMopubNative(), "adUnitID", "mopub-native"));
        // The index 5 set here matches the one passed to confiqureMopubNativeAd and reappears in
        // the onAdLoadSuccess event.
        ad.adManagerListIndex = 5;
        FrameLayout frame = new FrameLayout(activity);
        // The frame starts GONE so the test can check that a loaded ad makes it VISIBLE.
        frame.setVisibility(View.GONE);
        ad.confiqureMopubNativeAd(5, frame, ad.getMopubStaticViewBinder());
        ad.showAd(activity);
        // Before idle() no native ad has loaded, so the object is still null.
        assertNull(ad.getNativeAdObject());
        idle();

        View adView = frame.getChildAt(0);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // The ad view is inflated from the library's layout. Its title, text and call-to-action
        // are found by the library's ids and must hold the served texts.
        assertEquals("Ad mopub-native", ((TextView) adView.findViewById(R.id.native_title)).getText().toString());
        assertEquals("An ad for unit mopub-native", ((TextView) adView.findViewById(R.id.native_text)).getText().toString());
        assertEquals("Open mopub-native", ((TextView) adView.findViewById(R.id.native_cta)).getText().toString());
        assertNotNull(adView.findViewById(R.id.native_privacy_information_icon_image));
        assertNotNull(ad.getNativeAdObject());
        adView.performClick();
        // onDestroyForNativeAd is expected to hide the frame again.
        ad.onDestroyForNativeAd();
        assertEquals(View.GONE, frame.getVisibility());
        // Unlike the Mobfox native test, a show event comes between load and click.
        assertEquals(Arrays.asList("onAdLoadSuccess [MOPUBNATIVE, NATIVE, 5]", "onAdShowSuccess [MOPUBNATIVE, NATIVE]", "onAdClick [MOPUBNATIVE, NATIVE]"), events);
    }

    @Test
    public void aSecondNativeLoadReplacesTheFirstInTheFrame() {
        CAMopubNative ad = started(adapter(new CAMopubNative(), "adUnitID", "mopub-native"));
        FrameLayout frame = new FrameLayout(activity);
        ad.confiqureMopubNativeAd(0, frame, ad.getMopubStaticViewBinder());
        ad.showAd(activity);
        idle();
        ad.showAd(activity);
        idle();

        // Two loads into the same frame must leave one child, so the first ad view is removed
        // before the second is added.
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void nativeAdIsRequestedOnlyWithAViewBinderOrAMediaViewBinder() {
        CAMopubNative ad = started(adapter(new CAMopubNative(), "adUnitID", "mopub-native"));
        FrameLayout frame = new FrameLayout(activity);
        // A String is not a binder, so showAd must request nothing and report no event.
        ad.confiqureMopubNativeAd(0, frame, "not a binder");
        ad.showAd(activity);
        idle();
        assertEquals(Collections.emptyList(), events);

        // Switching to a MediaViewBinder whose layout has the same ids lets the next showAd load
        // the ad and fill in its call-to-action.
        ad.setMopubViewBinder(new MediaViewBinder(R.layout.view_mopub_ad_view, R.id.native_title, R.id.native_text, R.id.native_cta));
        ad.showAd(activity);
        idle();
        assertEquals("Open mopub-native", ((TextView) frame.findViewById(R.id.native_cta)).getText().toString());
    }

    @Test
    public void anEmptyOrMinusOneAdUnitStartsAndRequestsNothing() {
        // Both "" and "-1" count as no ad unit. Neither the banner nor the rewarded adapter may
        // initialize, and nothing may be requested or shown.
        for (String adUnitID : Arrays.asList("", "-1")) {
            CAMopubBanner banner = adapter(new CAMopubBanner(), "adUnitID", adUnitID);
            CAMopubRewardedVideo rewarded = adapter(new CAMopubRewardedVideo(), "adUnitID", adUnitID);
            CAMopubNative nativeAd = adapter(new CAMopubNative(), "adUnitID", adUnitID);
            banner.initialize("", "", true, activity);
            rewarded.initialize("", "", true, activity);
            banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
            rewarded.requestAd(PlaceholderName.Default);
            nativeAd.confiqureMopubNativeAd(0, new FrameLayout(activity), nativeAd.getMopubStaticViewBinder());
            nativeAd.showAd(activity);
            idle();
            assertFalse(banner.isInitialized || rewarded.isInitialized);
        }
        assertTrue(logged("Failed to call initialize") && logged("Failed to call requestAd"));
        assertEquals(0, content().getChildCount());
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void offlineLoadsAreHeardAsFailures() {
        CAMopubBanner banner = started(adapter(new CAMopubBanner(), "adUnitID", "mopub-banner"));
        CAMopubRewardedVideo rewarded = started(adapter(new CAMopubRewardedVideo(), "adUnitID", "mopub-rewarded"));
        CAMopubNative nativeAd = started(adapter(new CAMopubNative(), "adUnitID", "mopub-native"));
        nativeAd.confiqureMopubNativeAd(0, new FrameLayout(activity), nativeAd.getMopubStaticViewBinder());
        // Going offline only after started() lets initialization succeed, so just the loads fail.
        goOffline();
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        rewarded.requestAd(PlaceholderName.Default);
        nativeAd.showAd(activity);
        idle();

        assertEquals(0, content().getChildCount());
        // The rewarded load failed, so there is nothing to show and showAd returns false.
        assertFalse(rewarded.showAd(activity));
        assertNull(nativeAd.getNativeAdObject());
        // The native failure carries 0, the index passed to confiqureMopubNativeAd.
        assertEquals(Arrays.asList("onAdLoadFailed [MOPUBBANNER, BANNER]", "onAdLoadFailed [MOPUBREWARDEDVIDEO, REWARDED]",
                "onAdLoadFailed [MOPUBNATIVE, NATIVE, 0]"), events);
    }

    @Test
    public void bannerPositionMapsToAGravity() {
        CAMopubBanner banner = started(adapter(new CAMopubBanner(), "adUnitID", "mopub-banner"));
        // BottomLeft is expected to map to BOTTOM|START.
        banner.requestBanner(BannerSize.Banner, BannerPosition.BottomLeft, activity);
        idle();

        assertEquals(Gravity.BOTTOM | Gravity.START, ((FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams()).gravity);
    }
}
