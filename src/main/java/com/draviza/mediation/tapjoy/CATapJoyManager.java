/*
 * Holds the single Tapjoy connection that the rewarded adapter starts, and reports its outcome to
 * DraviZa under both Tapjoy network names. Instance creates the shared object on first use.
 * initialize starts the connection at most once, and the stored consent flag is sent to Tapjoy
 * when the connection succeeds.
 */
package com.draviza.mediation.tapjoy;

import android.app.Activity;

import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdNetworkName;
import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import java.util.Hashtable;

public class CATapJoyManager implements TJConnectListener {

    private static CATapJoyManager _instance;

    private boolean userConsent = true;
    /**
     * Set as soon as connect is started, not when it succeeds, so later initialize calls do
     * nothing whatever the connection outcome.
     */
    private boolean isInitialized = false;

    public static CATapJoyManager Instance() {
        if (_instance == null) {
            _instance = new CATapJoyManager();
        }
        return _instance;
    }


    /**
     * consentStatus is what is sent on connect, unless setUserConsent changes it before the
     * connection succeeds. Only the first call connects.
     */
    public void initialize(Activity activity, String appId, boolean consentStatus) {
        if (!isInitialized) {
            userConsent = consentStatus;
            Hashtable connectFlags = new Hashtable();
            connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");
            Tapjoy.connect(activity.getApplicationContext(), appId, connectFlags, this);
            isInitialized = true;
        }
    }

    /**
     * Affects Tapjoy only if called before onConnectSuccess runs, because consent is read only
     * there.
     */
    public void setUserConsent(boolean consentStatus) {
        userConsent = consentStatus;
    }

    @Override
    public void onConnectSuccess() {
        if (userConsent) {
            Tapjoy.setUserConsent("1");
        } else {
            Tapjoy.setUserConsent("0");
        }
        // Success is reported for both network names, with true as the third argument for the
        // interstitial name and false for the rewarded name.
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYADS, true, true);
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYREWARDED, true, false);
    }

    @Override
    public void onConnectFailure() {
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYADS, false, false);
        DraviZa.Instance().onAdNetworkInitialized(AdNetworkName.TAPJOYREWARDED, false, false);
    }

}
