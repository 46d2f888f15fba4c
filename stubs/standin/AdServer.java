package standin;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in, not a real ad server: the ad SDK stand-ins in stubs/ ask it for their ads. It answers
 * on the main looper, as the SDKs do: with the fill while the device has an active network
 * connection, else with the failure.
 */
public class AdServer {

    public static void request(Context context, Runnable fill, Runnable failure) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        post(network != null && network.isConnected() ? fill : failure);
    }

    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
