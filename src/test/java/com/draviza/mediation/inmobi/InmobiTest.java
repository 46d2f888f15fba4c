/*
 * Drives the four InMobi adapters on Robolectric: banner, interstitial, rewarded video and native.
 * The full-screen formats go through showsOnce, and the banner tests read the layout params of the
 * view the adapter adds. The native tests give the adapter the app's own views through
 * configureInnmobiNativeAd and read what was drawn into them. The remaining tests cover the SDK's
 * single start, bad IDs and offline loads.
 */
package com.draviza.mediation.inmobi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draviza.mediation.AdapterTest;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.inmobi.sdk.InMobiSdk;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

public class InmobiTest extends AdapterTest {

    static {
        // Picasso fetches the served icon from this handler rather than from a network.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            // Claims every request, so no image URL ever reaches a real network.
            @Override
            public boolean canHandleRequest(Request request) {
                return true;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                // Any bitmap will do: the native test only checks that the icon received a
                // drawable.
                return new Result(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }

    /**
     * The views an app would lay out for a native ad, built anew before each test so no drawn
     * state carries over.
     */
    private LinearLayout container;
    private ImageView icon;
    private TextView title;
    private TextView description;
    private TextView action;
    private RatingBar rating;
    private FrameLayout primary;

    @Before
    public void makeTheAppsNativeViews() {
        container = new LinearLayout(activity);
        icon = new ImageView(activity);
        title = new TextView(activity);
        description = new TextView(activity);
        action = new TextView(activity);
        rating = new RatingBar(activity);
        primary = new FrameLayout(activity);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerIsPutIntoTheContentViewAndLoaded() {
        CAInmobiBannerAd banner = adapter(new CAInmobiBannerAd(), "appID", "inmobi-account", "adUnitID", "1001");
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.MediumRectangle, BannerPosition.Center, activity);
        // Read before idle: the InMobi banner view is already in the content view when
        // requestBanner returns, before its load finishes.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams();
        idle();

        // At xhdpi's density 2, MediumRectangle's 300 by 250 dp becomes 600 by 500 pixels, and
        // Center maps to Gravity.CENTER.
        assertEquals(600, params.width);
        assertEquals(500, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        banner.hideBanner();
        assertEquals(0, content().getChildCount());
        assertEquals(Collections.singletonList("onAdLoadSuccess [INMOBIBANNERAD, BANNER]"), events);
    }

    @Test
    public void aNewBannerReplacesTheOldOneAndHidingTwiceOffTheMainThreadIsSafe() throws InterruptedException {
        CAInmobiBannerAd banner = adapter(new CAInmobiBannerAd(), "appID", "inmobi-account", "adUnitID", "1001");
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        idle();
        // The second request, at a new position, must replace the first view and leave one child.
        banner.requestBanner(BannerSize.Banner, BannerPosition.Bottom, activity);
        idle();
        assertEquals(1, content().getChildCount());

        // Two hides from a worker thread: the second must not fail once the view is gone. The
        // count is only checked after the main looper idles, so the removal may be posted there.
        Thread hider = new Thread(() -> {
            banner.hideBanner();
            banner.hideBanner();
        });
        hider.start();
        hider.join();
        idle();
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void interstitialIsLoadedAndShown() {
        showsOnce(adapter(new CAInmobiInterstitial(), "appID", "inmobi-account", "adUnitID", "1002"));
        assertEquals(Arrays.asList("onAdLoadSuccess [INMOBIINTERSTITIAL, INTERSTITIAL]", "onAdShowSuccess [INMOBIINTERSTITIAL, INTERSTITIAL]",
                "onAdClosed [INMOBIINTERSTITIAL, INTERSTITIAL]"), events);
    }

    @Test
    public void rewardedIsLoadedShownAndRewarded() {
        showsOnce(adapter(new CAInmobiRewardedVideo(), "appID", "inmobi-account", "adUnitID", "1003"));
        // As with Heyzap, the reward is reported between the show and the close.
        assertEquals(Arrays.asList("onAdLoadSuccess [INMOBIREWARDEDVIDEO, REWARDED]", "onAdShowSuccess [INMOBIREWARDEDVIDEO, REWARDED]",
                "onRewardedVideoAdCompleted [INMOBIREWARDEDVIDEO]", "onAdClosed [INMOBIREWARDEDVIDEO, REWARDED]"), events);
    }

    @Test
    public void nativeAdIsLoadedIntoTheAppsViews() throws InterruptedException {
        CAInmobiNative ad = configuredNative("123");
        assertNull(ad.getNativeAdObject());
        ad.showAd(activity);
        // Picasso decodes the icon off the main thread and delivers it through the main looper, so
        // each round sleeps and then runs the looper. The loop gives up after 100 rounds, about
        // one second of real time.
        for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }

        assertNotNull(icon.getDrawable());
        // The served texts follow the placement ID, here 123.
        assertEquals("Ad 123", title.getText().toString());
        assertEquals("An ad for placement 123", description.getText().toString());
        assertEquals("Open 123", action.getText().toString());
        assertEquals(3f, rating.getRating(), 0f);
        assertEquals(View.VISIBLE, rating.getVisibility());
        // The ad's primary view goes into the FrameLayout as its only child.
        assertEquals(1, primary.getChildCount());
        assertNotNull(ad.getNativeAdObject());
        // A tap on the action view reports onAdClick without an index, though the load event
        // carried index 4.
        action.performClick();
        ad.onDestroyForNativeAd();
        // Destroying the native ad hides the whole container.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(Arrays.asList("onAdLoadSuccess [INMOBINATIVE, NATIVE, 4]", "onAdClick [INMOBINATIVE, NATIVE]"), events);
    }

    @Test
    public void aNativeAdWithoutARatingHidesTheRatingBar() {
        // The ad for placement 126 carries no rating, so the bar is hidden rather than left
        // showing a value.
        configuredNative("126").showAd(activity);
        idle();
        assertEquals(View.GONE, rating.getVisibility());
    }

    @Test
    public void aSecondNativeLoadIsNotHandedOutBeforeItLoadsAndReplacesTheFirst() {
        CAInmobiNative ad = configuredNative("123");
        ad.showAd(activity);
        idle();
        ad.showAd(activity);
        // While the second load runs, the first ad is no longer handed out.
        assertNull(ad.getNativeAdObject());
        idle();

        assertNotNull(ad.getNativeAdObject());
        // The new ad's view replaces the old one rather than being added beside it.
        assertEquals(1, primary.getChildCount());
    }

    @Test
    public void aNativeAdLoadedBeforeConfigurationIsKeptUndrawn() {
        CAInmobiNative ad = adapter(new CAInmobiNative(), "appID", "inmobi-account", "adUnitID", "124");
        // Index 2 here, unlike configuredNative's 4, shows that the event carries this field's
        // value.
        ad.adManagerListIndex = 2;
        ad.initialize("", "", true, activity);
        ad.showAd(activity);
        idle();

        // Even without configuration the loaded ad is held and its load is reported; there are
        // simply no views to draw into.
        assertNotNull(ad.getNativeAdObject());
        assertEquals(Collections.singletonList("onAdLoadSuccess [INMOBINATIVE, NATIVE, 2]"), events);
    }

    /**
     * Builds an initialized native adapter with index 4 and the app views wired in; the tests
     * never read the TextView passed for the sponsored slot.
     */
    private CAInmobiNative configuredNative(String placement) {
        CAInmobiNative ad = adapter(new CAInmobiNative(), "appID", "inmobi-account", "adUnitID", placement);
        ad.adManagerListIndex = 4;
        ad.initialize("", "", true, activity);
        ad.configureInnmobiNativeAd(0, container, icon, new TextView(activity), title, rating, primary, action, description);
        return ad;
    }

    @Test
    public void theSdkStartsOnceWithTheFirstAccountAndIsHandedTheConsent() {
        // The first initialize starts the SDK with this account and with consent false.
        adapter(new CAInmobiInterstitial(), "appID", "first-account").initialize("", "", false, activity);
        assertEquals("first-account", InMobiSdk.accountID);
        assertFalse(InMobiSdk.userConsent);
        // This later adapter's account is ignored, but its consent of true still reaches the SDK.
        adapter(new CAInmobiBannerAd(), "appID", "second-account").initialize("", "", true, activity);
        assertEquals("first-account", InMobiSdk.accountID);
        assertTrue(InMobiSdk.userConsent);
    }

    @Test
    public void badIdsAreLoggedAndEmptyOrMinusOneIdsStartNothing() {
        // Cleared first so the null check proves that neither bad pair started the SDK.
        InMobiSdk.accountID = null;
        // "-1" as the app ID with an empty ad unit, then the reverse below, so both fields are
        // checked with both values.
        CAInmobiInterstitial interstitial = adapter(new CAInmobiInterstitial(), "appID", "-1", "adUnitID", "");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PlaceholderName.Default);
        CAInmobiBannerAd banner = adapter(new CAInmobiBannerAd(), "appID", "", "adUnitID", "-1");
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        idle();
        assertNull(InMobiSdk.accountID);
        assertTrue(logged("Failed to call initialize") && logged("Failed to call requestAd"));
        assertEquals(0, content().getChildCount());
        // Bad IDs are only logged; DraviZa hears no events.
        assertEquals(Collections.emptyList(), events);

        // A valid account but an ad unit ID that does not parse as a number: the request is logged
        // as a parse failure.
        CAInmobiRewardedVideo rewarded = adapter(new CAInmobiRewardedVideo(), "appID", "inmobi-account", "adUnitID", "not-a-number");
        rewarded.initialize("", "", true, activity);
        rewarded.requestAd(PlaceholderName.Default);
        assertTrue(logged("Unable To Parse"));
    }

    @Test
    public void offlineLoadsAreHeardAsFailures() {
        // Set before any adapter starts, so all three loads fail.
        goOffline();
        CAInmobiBannerAd banner = adapter(new CAInmobiBannerAd(), "appID", "inmobi-account", "adUnitID", "1001");
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        CAInmobiInterstitial interstitial = adapter(new CAInmobiInterstitial(), "appID", "inmobi-account", "adUnitID", "1002");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PlaceholderName.Default);
        CAInmobiNative nativeAd = configuredNative("123");
        nativeAd.showAd(activity);
        idle();

        assertFalse(interstitial.isAdAvailable(PlaceholderName.Default));
        assertNull(nativeAd.getNativeAdObject());
        assertTrue(logged("no active network connection"));
        // Only the native failure carries an index, the 4 set by configuredNative.
        assertEquals(Arrays.asList("onAdLoadFailed [INMOBIBANNERAD, BANNER]", "onAdLoadFailed [INMOBIINTERSTITIAL, INTERSTITIAL]",
                "onAdLoadFailed [INMOBINATIVE, NATIVE, 4]"), events);
    }

    @Test
    public void bannerSizeAndPositionMapToPixelsAndAGravity() {
        CAInmobiBannerAd banner = adapter(new CAInmobiBannerAd(), "appID", "inmobi-account", "adUnitID", "1001");
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.Leaderboard, BannerPosition.BottomLeft, activity);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams();
        // At the default density of 1, Leaderboard stays 728 by 90 pixels and BottomLeft maps to
        // BOTTOM | START; no idle is needed because the view exists from the request on.
        assertEquals(728, params.width);
        assertEquals(90, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.START, params.gravity);
    }
}
