package com.inmobi.sdk;

import android.content.Context;

/**
 * Stand-in for the InMobi SDK's start, not the SDK itself: it keeps the account it is started
 * with and the user's consent.
 */
public class InMobiSdk {

    public static String accountID;
    public static boolean userConsent;

    public static void init(Context context, String accountID) {
        InMobiSdk.accountID = accountID;
    }

    public static void setUserConsent(boolean userConsent) {
        InMobiSdk.userConsent = userConsent;
    }
}
