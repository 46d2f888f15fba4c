/*
 * Sets up the MoPub SDK once per process for all MoPub ad formats and applies the user's consent
 * choice when setup ends. Instance gives the single shared object. initialize posts the SDK call
 * to the main thread. When setup finishes, onInitializationFinished grants or revokes consent
 * according to the stored flag, then tells DraviZa that the interstitial and rewarded-video
 * networks are initialized.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdNetworkName;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

public class CAMopubManager implements SdkInitializationListener {

    private static CAMopubManager _instance;
    private  boolean userConsent = true;
    private boolean isInitialized = false;

    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static CAMopubManager Instance() {
        if (null == _instance) {
            _instance = new CAMopubManager();
        }

        return _instance;
    }

    public void initialize(final Activity activity, final String adUnitID, boolean userPrivacyConsent) {

        if (!isInitialized) {
            this.userConsent = userPrivacyConsent;

            // SDK setup runs on the main looper, whichever thread called initialize.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {

                    SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(adUnitID)
                            .withLogLevel(MoPubLog.LogLevel.DEBUG)
                            .build();

                    MoPub.initializeSdk(activity, sdkConfiguration, CAMopubManager.this);
                }
            });

            // Set as soon as the task is posted, before the SDK reports back, so later calls
            // neither post again nor change the consent flag; only setUserConsent can change it
            // afterwards.
            isInitialized = true;
        }
    }

    public void setUserConsent(boolean userConsent) {
        this.userConsent = userConsent;
    }

    @Override
    public void onInitializationFinished() {
        if(userConsent){
            MoPub.getPersonalInformationManager().grantConsent();
        } else {
            MoPub.getPersonalInformationManager().revokeConsent();
        }
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.MOPUBINTERSTITIAL , true ,true);
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.MOPUBREWARDEDVIDEO , true ,false);
    }
}
