package com.tapjoy;

import android.app.Activity;
import android.content.Context;

import java.util.Hashtable;

import standin.AdServer;

/**
 * Stand-in for the Tapjoy SDK, not the SDK itself: it connects through standin.AdServer (and is not
 * connected while it does), keeps the user's consent and hands out placements by name.
 */
public class Tapjoy {

    public static String userConsent;
    private static boolean connected = false;
    static Context context;

    public static void connect(Context context, String sdkKey, Hashtable connectFlags, TJConnectListener listener) {
        Tapjoy.context = context;
        connected = false;
        AdServer.request(context, () -> {
            connected = true;
            listener.onConnectSuccess();
        }, listener::onConnectFailure);
    }

    public static boolean isConnected() {
        return connected;
    }

    public static void setActivity(Activity activity) {
    }

    public static TJPlacement getPlacement(String name, TJPlacementListener listener) {
        return new TJPlacement(name, listener);
    }

    public static void setUserConsent(String userConsent) {
        Tapjoy.userConsent = userConsent;
    }
}
