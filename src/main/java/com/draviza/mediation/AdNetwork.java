/*
 * Defines the calls an app makes on any ad adapter and the state it reads back. Every method here
 * is a no-op default: requests do nothing, showAd and isAdAvailable answer false, and the native
 * getters answer null. Calling a format's method on an adapter that does not serve that format
 * therefore fails quietly.
 */
package com.draviza.mediation;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.draviza.mediation.constants.BannerPosition;
import com.draviza.mediation.constants.BannerSize;
import com.draviza.mediation.constants.PlaceholderName;
import com.draviza.mediation.constants.RequestState;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of every network adapter. The app fills adIDs ("appID", "adUnitID", "appKey") and
 * adManagerListIndex, then calls the methods its format needs; each adapter overrides those it
 * serves, and the rest do nothing here.
 */
public abstract class AdNetwork {

    public Map<String, String> adIDs = new HashMap<>();
    /**
     * This class leaves it false; the tests expect an adapter whose app ID is empty or "-1" to
     * keep it false.
     */
    public boolean isInitialized = false;
    /**
     * Null until an adapter sets it, because this class never does.
     */
    public RequestState isAdLoaded;
    /**
     * Sent back as the index in native load events: with 4 here, a load reports
     * onAdLoadSuccess(..., NATIVE, 4).
     */
    public int adManagerListIndex;

    public boolean initialize(String appID, String appSignature, boolean consent, Activity activity) {
        return false;
    }

    public void requestAd(PlaceholderName placeholderName) {
    }

    public boolean showAd(Activity activity) {
        return false;
    }

    public boolean isAdAvailable(PlaceholderName placeholderName) {
        return false;
    }

    public void requestBanner(BannerSize bannerSize, BannerPosition bannerPosition, Activity activity) {
    }

    public void showBanner() {
    }

    public void hideBanner() {
    }

    public Object getNativeAdObject() {
        return null;
    }

    public void configureInnmobiNativeAd(int adSubView, LinearLayout container, ImageView adIcon, TextView adSponsered, TextView adTitle, RatingBar adRating, FrameLayout adContent, TextView adAction, TextView adDescription) {
    }

    public void configureMobfoxNativeAd(int nativeAdIndex, ConstraintLayout nativeBox, TextView headline, TextView description, ImageView nativeIcon, ImageView nativeImage, Button nativeCta) {
    }

    public void confiqureMopubNativeAd(int index, FrameLayout adFrame, Object object) {
    }

    public void setMopubViewBinder(Object object) {
    }

    public Object getMopubStaticViewBinder() {
        return null;
    }

    public void onDestroyForNativeAd() {
    }
}
