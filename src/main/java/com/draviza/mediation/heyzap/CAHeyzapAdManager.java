package com.draviza.mediation.heyzap;

import android.app.Activity;

import com.heyzap.sdk.ads.HeyzapAds;

public class CAHeyzapAdManager {

    private static CAHeyzapAdManager _instance = null;

    private boolean isInitialized = false;

    /**
     * Lazily creates the one shared manager, so every Heyzap ad format funnels SDK start through a
     * single instance.
     */
    public static CAHeyzapAdManager Instance(){
        if(_instance == null){
            _instance = new CAHeyzapAdManager();
        }
        return _instance;
    }

    public CAHeyzapAdManager(){

    }

    public void initialize(Activity activity, String publisherID, boolean userConsent){
        // Later calls are ignored, so the first caller's publisher ID and consent are the ones
        // the SDK starts with.
        if(!isInitialized){

            // This is needed for GDPR.
            HeyzapAds.setGdprConsent(userConsent, activity);

            // Start flags for the Heyzap SDK
            int options = 9;
            HeyzapAds.start(publisherID, activity, options);
            isInitialized = true;
        }
    }
}
