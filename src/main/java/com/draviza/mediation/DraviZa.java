/*
 * Relays adapter events to the app. initialize stores the Activity and listener that later calls
 * read. Each on... method forwards its arguments unchanged to the listener if one is set. Because
 * the instance is a lazy static, every adapter and the app share one listener, and a second
 * initialize replaces the first one's Activity and listener.
 */
package com.draviza.mediation;

import android.app.Activity;

import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;

/**
 * The singleton every adapter reports to. The app hands it its Activity and one listener; each
 * event an adapter reports is passed on to that listener with the same arguments.
 */
public class DraviZa {

    /**
     * Created on the first Instance call and kept from then on; the tests clear it by reflection
     * so each one starts afresh.
     */
    private static DraviZa _instance = null;

    private Activity activity;
    private DraviZaListener listener;

    public static DraviZa Instance() {
        if (_instance == null) {
            _instance = new DraviZa();
        }
        return _instance;
    }

    /**
     * Neither argument is checked: a null listener silences every event that follows, and
     * getActivity answers whatever was passed last.
     */
    public void initialize(Activity activity, DraviZaListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Activity getActivity() {
        // Null until initialize has run.
        return activity;
    }

    public void onAdNetworkInitialized(AdNetworkName adNetworkName, boolean isInitialized, boolean isFirst) {
        // Events reported before initialize are dropped, not queued.
        if (listener != null) listener.onAdNetworkInitialized(adNetworkName, isInitialized, isFirst);
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdLoadSuccess(adNetworkName, adFormat);
    }

    public void onAdLoadSuccess(AdNetworkName adNetworkName, AdFormat adFormat, int index) {
        if (listener != null) listener.onAdLoadSuccess(adNetworkName, adFormat, index);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdLoadFailed(adNetworkName, adFormat);
    }

    public void onAdLoadFailed(AdNetworkName adNetworkName, AdFormat adFormat, int index) {
        if (listener != null) listener.onAdLoadFailed(adNetworkName, adFormat, index);
    }

    public void onAdShowSuccess(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdShowSuccess(adNetworkName, adFormat);
    }

    public void onAdShowFailed(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdShowFailed(adNetworkName, adFormat);
    }

    public void onAdClick(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdClick(adNetworkName, adFormat);
    }

    public void onAdClosed(AdNetworkName adNetworkName, AdFormat adFormat) {
        if (listener != null) listener.onAdClosed(adNetworkName, adFormat);
    }

    public void onRewardedVideoAdCompleted(AdNetworkName adNetworkName) {
        if (listener != null) listener.onRewardedVideoAdCompleted(adNetworkName);
    }
}
