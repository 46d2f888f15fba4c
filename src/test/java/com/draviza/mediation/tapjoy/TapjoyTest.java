/*
 * Robolectric tests for the Tapjoy interstitial adapter (CATapJoyAds) and the rewarded adapter
 * (CATapJoyRewarded), each built with an app key and a placement given as adUnitID. initialize
 * connects the SDK and sets Tapjoy.userConsent to "1" or "0". The rewarded adapter's first
 * initialize reports a TAPJOYADS event as well as its own, and later initialize calls connect no
 * more. Blank or "-1" ids connect nothing, a failed connect is reported for each adapter name, and
 * a request made before the connect finishes fails.
 */
package com.draviza.mediation.tapjoy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draviza.mediation.AdapterTest;
import com.draviza.mediation.constants.PlaceholderName;
import com.tapjoy.Tapjoy;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class TapjoyTest extends AdapterTest {

    @Test
    public void interstitialConnectsLoadsAndShows() {
        CATapJoyAds ads = adapter(new CATapJoyAds(), "appKey", "tapjoy-key", "adUnitID", "interstitial-placement");
        ads.initialize("", "", true, activity);
        idle();
        assertEquals("1", Tapjoy.userConsent);
        // No ad is available until requestAd has run and idle() has let the load finish. Showing
        // the ad makes it unavailable again.
        assertFalse(ads.isAdAvailable(PlaceholderName.Default));
        ads.requestAd(PlaceholderName.Default);
        idle();
        assertTrue(ads.isAdAvailable(PlaceholderName.Default));
        assertTrue(ads.showAd(activity));
        idle();

        assertFalse(ads.isAdAvailable(PlaceholderName.Default));
        assertEquals(Arrays.asList("onAdNetworkInitialized [TAPJOYADS, true, true]", "onAdLoadSuccess [TAPJOYADS, INTERSTITIAL]",
                "onAdShowSuccess [TAPJOYADS, INTERSTITIAL]", "onAdClosed [TAPJOYADS, INTERSTITIAL]"), events);
    }

    @Test
    public void rewardedConnectsThroughTheManagerAndIsRewardedForItsOwnPlacement() {
        CATapJoyRewarded rewarded = adapter(new CATapJoyRewarded(), "appKey", "tapjoy-key", "adUnitID", "rewarded-placement");
        rewarded.initialize("", "", true, activity);
        idle();
        rewarded.requestAd(PlaceholderName.Default);
        idle();
        assertTrue(rewarded.showAd(activity));
        idle();
        // The completion arrives for a different placement, so it must add no reward event. The
        // only onRewardedVideoAdCompleted in the list comes from the show.
        rewarded.onVideoComplete(Tapjoy.getPlacement("another-placement", rewarded));

        assertEquals(Arrays.asList("onAdNetworkInitialized [TAPJOYADS, true, true]", "onAdNetworkInitialized [TAPJOYREWARDED, true, false]",
                "onAdLoadSuccess [TAPJOYREWARDED, REWARDED]", "onAdShowSuccess [TAPJOYREWARDED, REWARDED]",
                "onRewardedVideoAdCompleted [TAPJOYREWARDED]", "onAdClosed [TAPJOYREWARDED, REWARDED]"), events);
    }

    @Test
    public void aSecondInitializeConnectsNoMoreAndARefusedConsentIsSentAsZero() {
        CATapJoyRewarded rewarded = adapter(new CATapJoyRewarded(), "appKey", "tapjoy-key", "adUnitID", "rewarded-placement");
        // The first initialize refuses consent, and the two later initialize calls must neither
        // change the "0" nor add events.
        rewarded.initialize("", "", false, activity);
        idle();
        rewarded.initialize("", "", true, activity);
        adapter(new CATapJoyRewarded(), "appKey", "tapjoy-key", "adUnitID", "other-placement").initialize("", "", true, activity);
        idle();

        assertEquals("0", Tapjoy.userConsent);
        assertEquals(Arrays.asList("onAdNetworkInitialized [TAPJOYADS, true, true]", "onAdNetworkInitialized [TAPJOYREWARDED, true, false]"), events);
    }

    @Test
    public void anEmptyOrMinusOneIdConnectsNothing() {
        // Consent is reset to null first, so a value left by earlier tests cannot hide whether a
        // connect happened here.
        Tapjoy.userConsent = null;
        for (String id : Arrays.asList("", "-1")) {
            CATapJoyAds ads = adapter(new CATapJoyAds(), "appKey", id, "adUnitID", "interstitial-placement");
            CATapJoyRewarded rewarded = adapter(new CATapJoyRewarded(), "appKey", "tapjoy-key", "adUnitID", id);
            ads.initialize("", "", true, activity);
            rewarded.initialize("", "", true, activity);
            idle();
        }
        assertNull(Tapjoy.userConsent);
        assertTrue(logged("Failed to call initialize"));
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void aFailedConnectIsHeardForEachName() {
        goOffline();
        adapter(new CATapJoyAds(), "appKey", "tapjoy-key", "adUnitID", "interstitial-placement").initialize("", "", true, activity);
        adapter(new CATapJoyRewarded(), "appKey", "tapjoy-key", "adUnitID", "rewarded-placement").initialize("", "", true, activity);
        idle();

        // The interstitial adapter reports one failure. The rewarded adapter reports one under
        // TAPJOYADS and one under its own name, which gives three events.
        assertEquals(Arrays.asList("onAdNetworkInitialized [TAPJOYADS, false, false]", "onAdNetworkInitialized [TAPJOYADS, false, false]",
                "onAdNetworkInitialized [TAPJOYREWARDED, false, false]"), events);
    }

    @Test
    public void aRequestBeforeTheSdkIsConnectedRequestsNothingAndFails() {
        CATapJoyAds ads = adapter(new CATapJoyAds(), "appKey", "tapjoy-key", "adUnitID", "interstitial-placement");
        ads.initialize("", "", true, activity);
        // requestAd runs before idle() lets the connect finish. Its failure is logged and reported
        // ahead of the initialized event.
        ads.requestAd(PlaceholderName.Default);
        idle();

        assertTrue(logged("Tapjoy SDK must be connected before you can request content."));
        assertFalse(ads.isAdAvailable(PlaceholderName.Default));
        assertEquals(Arrays.asList("onAdLoadFailed [TAPJOYADS, INTERSTITIAL]", "onAdNetworkInitialized [TAPJOYADS, true, true]"), events);
    }
}
