package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;

import standin.AdServer;

/**
 * Stand-in for the InMobi SDK's native ad: a load from standin.AdServer serves an ad made from
 * the placement it was asked for.
 */
public class InMobiNative {

    private final Context context;
    private final long placementID;
    private final NativeAdEventListener listener;

    public InMobiNative(Context context, long placementID, NativeAdEventListener listener) {
        this.context = context;
        this.placementID = placementID;
        this.listener = listener;
    }

    public void load() {
        AdServer.request(context, () -> listener.onAdLoadSucceeded(this),
                () -> listener.onAdLoadFailed(this, new InMobiAdRequestStatus(InMobiAdRequestStatus.NO_NETWORK)));
    }

    public String getAdIconUrl() {
        return "https://ads.invalid/inmobi/" + placementID + "/icon.png";
    }

    public String getAdTitle() {
        return "Ad " + placementID;
    }

    public String getAdDescription() {
        return "An ad for placement " + placementID;
    }

    public String getAdCtaText() {
        return "Open " + placementID;
    }

    /**
     * From 0 (no rating) to 5.
     */
    public float getAdRating() {
        // This is the placement id mod 6 (1234 gives 4), not the served ad's rating as in the SDK.
        return placementID % 6;
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        View view = new View(context);
        view.setBackgroundColor(Color.LTGRAY);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width / 2));
        return view;
    }

    /**
     * Only calls onAdClicked, while the InMobi SDK also opens the landing page.
     */
    public void reportAdClickAndOpenLandingPage() {
        listener.onAdClicked(this);
    }

    public void destroy() {
    }
}
