/*
 * Robolectric tests for the Mobfox banner, interstitial and native adapters. Each test builds an
 * adapter through the AdapterTest helper with a given adUnitID, makes its calls, and runs idle()
 * where loaded work must finish. It then checks the views in the activity's content and the
 * ordered list of listener events. The consent flag passed to initialize must show up in the
 * banner's gdpr request parameters. Blank or "-1" ad units must produce no view and no event, and
 * offline loads must arrive as onAdLoadFailed.
 */
package com.draviza.mediation.mobfox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviza.mediation.AdapterTest;
import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.mobfox.sdk.banner.Banner;
import com.mobfox.sdk.nativeads.NativeAd;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

public class MobfoxTest extends AdapterTest {

    /**
     * At xhdpi the density is 2, so the expected 640x100 pixels are the Banner size of 320x50
     * doubled.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerIsAddedWithTheConsentAndReportsATap() {
        CAMobfoxBannerAd banner = adapter(new CAMobfoxBannerAd(), "adUnitID", "mobfox-banner");
        // The true consent passed here is expected to appear as both gdpr=1 and gdpr_consent=1 on
        // the banner's request parameters.
        banner.initialize("", "", true, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        idle();

        // The banner is expected as the first child of the content view, with FrameLayout params
        // carrying its size and gravity.
        Banner view = (Banner) content().getChildAt(0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals("1", view.requestParams.values.get("gdpr"));
        assertEquals("1", view.requestParams.values.get("gdpr_consent"));
        // The click comes before hideBanner, and it is the only source of the onAdClick event.
        // Hiding leaves the view attached but GONE.
        view.performClick();
        banner.hideBanner();
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(Arrays.asList("onAdLoadSuccess [MOBFOXBANNER, BANNER]", "onAdClick [MOBFOXBANNER, BANNER]"), events);
    }

    @Test
    public void interstitialIsLoadedOnTheMainLooperAndShown() {
        // showsOnce drives load and show. The expected events show that a load, a show and a close
        // are each reported once, in that order.
        showsOnce(adapter(new CAMobfoxInterstitial(), "adUnitID", "mobfox-interstitial"));

        assertEquals(Arrays.asList("onAdLoadSuccess [MOBFOXINTERSTITIAL, INTERSTITIAL]", "onAdShowSuccess [MOBFOXINTERSTITIAL, INTERSTITIAL]",
                "onAdClosed [MOBFOXINTERSTITIAL, INTERSTITIAL]"), events);
    }

    @Test
    public void nativeAdIsLoadedIntoTheAppsViews() {
        ConstraintLayout layout = new ConstraintLayout(activity);
        TextView headline = new TextView(activity);
        TextView description = new TextView(activity);
        ImageView icon = new ImageView(activity);
        ImageView image = new ImageView(activity);
        Button cta = new Button(activity);
        CAMobfoxNative ad = adapter(new CAMobfoxNative(), "adUnitID", "mobfox-native");
        // The index set here is the same 3 passed to configureMobfoxNativeAd, and it comes back as
        // the third value of the onAdLoadSuccess event.
        ad.adManagerListIndex = 3;
        ad.initialize("", "", true, activity);
        ad.configureMobfoxNativeAd(3, layout, headline, description, icon, image, cta);
        // Nothing has loaded before showAd and idle(), so there is no native object yet.
        assertNull(ad.getNativeAdObject());
        ad.showAd(activity);
        idle();

        NativeAd served = ad.getNativeAdObject();
        assertEquals("Ad mobfox-native", headline.getText().toString());
        assertEquals("An ad for unit mobfox-native", description.getText().toString());
        assertEquals("Open mobfox-native", cta.getText().toString());
        // assertSame requires the exact served bitmaps: image 0 goes to the icon and image 1 to
        // the main image.
        assertSame(served.getImages().get(0).getImg(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
        assertSame(served.getImages().get(1).getImg(), ((BitmapDrawable) image.getDrawable()).getBitmap());
        // A tap on the whole layout must report the click. onDestroyForNativeAd is then expected
        // to hide the layout.
        layout.performClick();
        ad.onDestroyForNativeAd();
        assertEquals(View.GONE, layout.getVisibility());
        // Only the load event carries the index; the click event names just the network and type.
        assertEquals(Arrays.asList("onAdLoadSuccess [MOBFOXNATIVE, NATIVE, 3]", "onAdClick [MOBFOXNATIVE, NATIVE]"), events);
    }

    @Test
    public void anEmptyOrMinusOneAdUnitBuildsNothing() {
        // Both "" and "-1" count as no ad unit. Each pass builds fresh adapters, and none of them
        // may initialize, add a view or report an event. The failures are only logged.
        for (String adUnitID : Arrays.asList("", "-1")) {
            CAMobfoxBannerAd banner = adapter(new CAMobfoxBannerAd(), "adUnitID", adUnitID);
            CAMobfoxInterstitial interstitial = adapter(new CAMobfoxInterstitial(), "adUnitID", adUnitID);
            CAMobfoxNative nativeAd = adapter(new CAMobfoxNative(), "adUnitID", adUnitID);
            banner.initialize("", "", true, activity);
            banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
            interstitial.requestAd(PlaceholderName.Default);
            nativeAd.showAd(activity);
            idle();
            assertFalse(banner.isInitialized);
        }
        // logged() checks the log for these messages, since the failures produce no listener
        // events.
        assertTrue(logged("Failed to call initialize") && logged("Failed to call requestAd"));
        assertEquals(0, content().getChildCount());
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void offlineLoadsAreHeardAsFailures() {
        // The device goes offline before any adapter is built. The banner is requested without an
        // initialize call.
        goOffline();
        CAMobfoxBannerAd banner = adapter(new CAMobfoxBannerAd(), "adUnitID", "mobfox-banner");
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);
        CAMobfoxInterstitial interstitial = adapter(new CAMobfoxInterstitial(), "adUnitID", "mobfox-interstitial");
        interstitial.initialize("", "", true, activity);
        interstitial.requestAd(PlaceholderName.Default);
        CAMobfoxNative nativeAd = adapter(new CAMobfoxNative(), "adUnitID", "mobfox-native");
        nativeAd.showAd(activity);
        idle();

        // With the load failed, the interstitial has nothing to show, so showAd returns false.
        assertFalse(interstitial.showAd(activity));
        assertNull(nativeAd.getNativeAdObject());
        // The interstitial's failure is expected last even though it was requested before the
        // native ad. The native event carries 0 because adManagerListIndex is never set in this
        // test.
        assertEquals(Arrays.asList("onAdLoadFailed [MOBFOXBANNER, BANNER]", "onAdLoadFailed [MOBFOXNATIVE, NATIVE, 0]",
                "onAdLoadFailed [MOBFOXINTERSTITIAL, INTERSTITIAL]"), events);
    }

    @Test
    public void refusedConsentIsSentAsGdprConsentZero() {
        CAMobfoxBannerAd banner = adapter(new CAMobfoxBannerAd(), "adUnitID", "mobfox-banner");
        // No idle() runs before the check, so requestBanner must add the banner to the content at
        // once. Refused consent must be sent as gdpr_consent "0".
        banner.initialize("", "", false, activity);
        banner.requestBanner(BannerSize.Banner, BannerPosition.Top, activity);

        assertEquals("0", ((Banner) content().getChildAt(0)).requestParams.values.get("gdpr_consent"));
    }

    @Test
    public void bannerSizeAndPositionMapToPixelsAndAGravity() {
        CAMobfoxBannerAd banner = adapter(new CAMobfoxBannerAd(), "adUnitID", "mobfox-banner");
        // Without a density qualifier, the expected pixels equal MediumRectangle's 300x250, which
        // is a density of 1. BottomRight maps to BOTTOM|END.
        banner.requestBanner(BannerSize.MediumRectangle, BannerPosition.BottomRight, activity);

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content().getChildAt(0).getLayoutParams();
        assertEquals(300, params.width);
        assertEquals(250, params.height);
        assertEquals(Gravity.BOTTOM | Gravity.END, params.gravity);

        // A second request hides the first banner, which stays at child 0 as GONE, and adds the
        // new one at child 1. The new one is IABBanner's 468x60.
        banner.requestBanner(BannerSize.IABBanner, BannerPosition.Top, activity);
        assertEquals(View.GONE, content().getChildAt(0).getVisibility());
        params = (FrameLayout.LayoutParams) content().getChildAt(1).getLayoutParams();
        assertEquals(468, params.width);
        assertEquals(60, params.height);
    }
}
