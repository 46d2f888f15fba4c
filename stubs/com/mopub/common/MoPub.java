package com.mopub.common;

import android.content.Context;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK, not the SDK itself: it starts at once, keeps the context it was
 * started with (the rewarded videos load through it) and the consent it is granted or refused.
 */
public class MoPub {

    public static Context context;
    private static final PersonalInfoManager personalInfoManager = new PersonalInfoManager();

    public static void initializeSdk(Context context, SdkConfiguration sdkConfiguration, SdkInitializationListener listener) {
        MoPub.context = context;
        AdServer.post(listener::onInitializationFinished);
    }

    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static class PersonalInfoManager {
        public Boolean consent;

        public void grantConsent() {
            consent = true;
        }

        public void revokeConsent() {
            consent = false;
        }
    }
}
