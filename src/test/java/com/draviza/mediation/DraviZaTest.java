/*
 * Calls each of DraviZa's ten forwarding methods once, giving every call a distinct network name
 * and arguments. It expects the recorded events in the same order with the same arguments, and the
 * Activity that startApp registered. Because the names are distinct, a call routed to the wrong
 * listener method shows up as a mismatch.
 */
package com.draviza.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

import org.junit.Test;

import java.util.Arrays;

public class DraviZaTest extends AdapterTest {

    @Test
    public void holdsTheAppsActivityAndPassesEachEventOnWithItsArguments() {
        DraviZa draviZa = DraviZa.Instance();
        draviZa.onAdNetworkInitialized(AdNetworkName.TAPJOYREWARDED, true, false);
        draviZa.onAdLoadSuccess(AdNetworkName.MOPUBBANNER, AdFormat.BANNER);
        // The index overloads are checked apart from the two-argument ones: the 1 here must come
        // out as "[MOPUBNATIVE, NATIVE, 1]".
        draviZa.onAdLoadSuccess(AdNetworkName.MOPUBNATIVE, AdFormat.NATIVE, 1);
        draviZa.onAdLoadFailed(AdNetworkName.HEYZAPVIDEO, AdFormat.VIDEO);
        draviZa.onAdLoadFailed(AdNetworkName.MOBFOXNATIVE, AdFormat.NATIVE, 2);
        draviZa.onAdShowSuccess(AdNetworkName.INMOBIINTERSTITIAL, AdFormat.INTERSTITIAL);
        draviZa.onAdShowFailed(AdNetworkName.HEYZAPREWARDEDVIDEO, AdFormat.REWARDED);
        draviZa.onAdClick(AdNetworkName.MOBFOXBANNER, AdFormat.BANNER);
        draviZa.onAdClosed(AdNetworkName.TAPJOYADS, AdFormat.INTERSTITIAL);
        draviZa.onRewardedVideoAdCompleted(AdNetworkName.INMOBIREWARDEDVIDEO);

        assertSame(activity, draviZa.getActivity());
        assertEquals(Arrays.asList("onAdNetworkInitialized [TAPJOYREWARDED, true, false]", "onAdLoadSuccess [MOPUBBANNER, BANNER]",
                "onAdLoadSuccess [MOPUBNATIVE, NATIVE, 1]", "onAdLoadFailed [HEYZAPVIDEO, VIDEO]", "onAdLoadFailed [MOBFOXNATIVE, NATIVE, 2]",
                "onAdShowSuccess [INMOBIINTERSTITIAL, INTERSTITIAL]", "onAdShowFailed [HEYZAPREWARDEDVIDEO, REWARDED]",
                "onAdClick [MOBFOXBANNER, BANNER]", "onAdClosed [TAPJOYADS, INTERSTITIAL]", "onRewardedVideoAdCompleted [INMOBIREWARDEDVIDEO]"), events);
    }
}
