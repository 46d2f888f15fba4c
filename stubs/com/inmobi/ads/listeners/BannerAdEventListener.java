/*
 * An interface here, whereas the InMobi SDK's listener is an abstract class with empty default
 * callbacks.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/**
 * Stand-in for the InMobi SDK's banner listener.
 */
public interface BannerAdEventListener {

    void onAdLoadSucceeded(InMobiBanner inMobiBanner);

    void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus);

    void onAdDismissed(InMobiBanner inMobiBanner);
}
