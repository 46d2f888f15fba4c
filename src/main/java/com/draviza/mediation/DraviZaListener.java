package com.draviza.mediation;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * What the app hears from DraviZa: each adapter event, with the arguments the adapter reported.
 * A start shared by several names reports isFirst true for the first of them only.
 */
public interface DraviZaListener {

    void onAdNetworkInitialized(AdNetworkName adNetworkName, boolean isInitialized, boolean isFirst);

    void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat, int index);

    void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat, int index);

    void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdShowFailed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat);

    void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat);

    void onRewardedVideoAdCompleted(AdNetworkName adNetworkName);
}
