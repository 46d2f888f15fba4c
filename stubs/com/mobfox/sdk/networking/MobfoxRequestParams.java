package com.mobfox.sdk.networking;

/**
 * Stand-in for the Mobfox SDK's banner and interstitial request parameters.
 */
public class MobfoxRequestParams extends RequestParams {
}
