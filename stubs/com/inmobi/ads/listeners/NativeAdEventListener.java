/*
 * An interface here, whereas the InMobi SDK's listener is an abstract class with empty default
 * callbacks.
 */
package com.inmobi.ads.listeners;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/**
 * Stand-in for the InMobi SDK's native ad listener.
 */
public interface NativeAdEventListener {

    void onAdLoadSucceeded(InMobiNative inMobiNative);

    void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus);

    void onAdImpressed(InMobiNative inMobiNative);

    void onAdClicked(InMobiNative inMobiNative);
}
