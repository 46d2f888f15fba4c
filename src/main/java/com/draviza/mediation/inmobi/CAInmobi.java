package com.draviza.mediation.inmobi;

import android.app.Activity;

import com.inmobi.sdk.InMobiSdk;

/**
 * Singleton that starts the InMobi SDK once for all four InMobi formats and hands it the user's
 * consent.
 */
public class CAInmobi {

    private static CAInmobi _instance = null;

    private boolean isInitialized = false;

    public static CAInmobi Instance(){
        if(_instance == null){
            _instance = new CAInmobi();
        }
        return _instance;
    }

    public void initialize(Activity activity, String accountID, boolean userConsent){
        // Later calls are ignored, so the first caller's account ID and consent are the ones the
        // SDK starts with.
        if(!isInitialized){
            InMobiSdk.setUserConsent(userConsent);
            InMobiSdk.init(activity, accountID);
            isInitialized = true;
        }
    }

    public void setUserConsent(boolean userConsent){
        InMobiSdk.setUserConsent(userConsent);
    }
}
