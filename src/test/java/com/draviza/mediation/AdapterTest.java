/*
 * Shared harness for the adapter tests. startApp runs before each subclass's own @Before and @Test
 * methods, so subclasses can build views on the Activity it creates. adapter fills IDs, showsOnce
 * checks a full-screen adapter's life, and idle, goOffline, content and logged let tests drive and
 * read Robolectric's main looper, network state, view tree and log.
 */
package com.draviza.mediation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.heyzap.CAHeyzapAdManager;
import com.draviza.mediation.inmobi.CAInmobi;
import com.draviza.mediation.mopub.CAMopubManager;
import com.draviza.mediation.tapjoy.CATapJoyManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs each test as an app would: a new Activity handed to DraviZa with a listener that records
 * every event as "name [arguments]". The singletons start anew, as in a new app process.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AdapterTest {

    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void startApp() throws Exception {
        // Each of these classes holds a lazy static instance; without the reset, state such as
        // InMobi's once-only start would carry from one test to the next.
        for (Class<?> singleton : Arrays.asList(DraviZa.class, CAHeyzapAdManager.class, CAInmobi.class, CAMopubManager.class, CATapJoyManager.class)) {
            Field instance = singleton.getDeclaredField("_instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy routes every listener call through one handler, so
        // onAdLoadSuccess(MOPUBNATIVE, NATIVE, 1) is stored as "onAdLoadSuccess [MOPUBNATIVE,
        // NATIVE, 1]".
        DraviZa.Instance().initialize(activity, (DraviZaListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DraviZaListener.class}, (proxy, method, args) -> events.add(method.getName() + " " + Arrays.toString(args))));
    }

    /**
     * IDs come as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException on the last
     * key.
     */
    protected static <T extends AdNetwork> T adapter(T adapter, String... ids) {
        for (int i = 0; i < ids.length; i += 2) {
            adapter.adIDs.put(ids[i], ids[i + 1]);
        }
        return adapter;
    }

    /**
     * The job of a full-screen ad: initialized, nothing to show before a request, then available,
     * shown, and used up once it is shown.
     */
    protected void showsOnce(AdNetwork ad) {
        ad.initialize("", "", true, activity);
        assertFalse(ad.showAd(activity));
        ad.requestAd(PlaceholderName.Default);
        // Lets the callbacks the load posted to the main looper run before availability is
        // checked.
        idle();
        assertTrue(ad.isAdAvailable(PlaceholderName.Default));
        assertTrue(ad.showAd(activity));
        idle();
        assertFalse(ad.isAdAvailable(PlaceholderName.Default));
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void goOffline() {
        // With no active network info the adapters see no connection, and the offline tests expect
        // load failures.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    protected static boolean logged(String text) {
        return ShadowLog.getLogs().stream().anyMatch(line -> line.msg.contains(text));
    }
}
