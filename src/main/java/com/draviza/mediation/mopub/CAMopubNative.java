/*
 * Requests MoPub native ads and renders them into a FrameLayout supplied by the caller. A view
 * binder must be set first, through confiqureMopubNativeAd or setMopubViewBinder, and its type
 * chooses the static or the video renderer. showAd starts a new request rather than displaying
 * anything. The load callback stores the ad, reports it to DraviZa and calls renderAd, which fills
 * the frame only when confiqureMopubNativeAd has supplied one. onDestroyForNativeAd releases the
 * loader and the ad, hides the frame and clears the configuration, so a new configure call is
 * needed before anything renders again.
 */
package com.draviza.mediation.mopub;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;
import com.mopub.nativeads.MediaViewBinder;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.MoPubVideoNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.ViewBinder;

public class CAMopubNative extends AdNetwork {


    private MoPubNative moPubNative;
    private NativeAd nativeAd;
    private FrameLayout adFrame;
    private Activity _activity;
    private ViewBinder staticViewBinder;
    private MediaViewBinder mediaViewBinder;
    /**
     * Null until a binder is set; while it is null, neither renderer branch in showAd runs and no
     * request is made.
     */
    private ViewBinderType viewBinderType;
    /**
     * True only between confiqureMopubNativeAd and onDestroyForNativeAd; renderAd draws nothing
     * while it is false.
     */
    private Boolean isConfigured = false;


    private enum ViewBinderType {
        NONE,
        STATIC,
        VIDEO
    }

    @Override
    public boolean initialize(String appId, String appKey, boolean userPrivacyConsent, Activity activity) {

        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called , adUnit: ", adIDs.get("adUnitID"));

            if (!isInitialized) {
                CAMopubManager.Instance().initialize(activity, adIDs.get("adUnitID"), userPrivacyConsent);
                isInitialized = true;
            }
        }
        return true;
    }

    @Override
    public void confiqureMopubNativeAd(int index, FrameLayout adFrame, Object object) {
        // An object of any other type leaves the earlier binder and type in place, yet the frame
        // is still stored and the ad is marked configured. The index argument is not read.
        if (object instanceof ViewBinder) {
            staticViewBinder = (ViewBinder) object;
            viewBinderType = ViewBinderType.STATIC;
        } else if (object instanceof MediaViewBinder) {
            mediaViewBinder = (MediaViewBinder) object;
            viewBinderType = ViewBinderType.VIDEO;
        }

        this.adFrame = adFrame;
        isConfigured = true;

    }

    @Override
    public void setMopubViewBinder(Object object) {
        // Same binder selection as confiqureMopubNativeAd, but the frame and isConfigured are left
        // alone, so a loaded ad is only rendered if configure was also called.
        if (object instanceof ViewBinder) {
            staticViewBinder = (ViewBinder) object;
            viewBinderType = ViewBinderType.STATIC;
        } else if (object instanceof MediaViewBinder) {
            mediaViewBinder = (MediaViewBinder) object;
            viewBinderType = ViewBinderType.VIDEO;
        }
    }

    @Override
    public Object getMopubStaticViewBinder() {

        // Builds a static binder for the module's own view_mopub_ad_view layout, mapping each
        // native asset to a view ID in that layout.
        return new ViewBinder.Builder(R.layout.view_mopub_ad_view)
                .titleId(R.id.native_title)
                .textId(R.id.native_text)
                .mainImageId(R.id.native_main_image)
                .iconImageId(R.id.native_icon_image)
                .callToActionId(R.id.native_cta)
                .privacyInformationIconImageId(R.id.native_privacy_information_icon_image)
                .build();


    }


    @Override
    public boolean showAd(final Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("appID"));
        } else {
            // The state reads Requested until onNativeLoad or onNativeFail sets Completed or
            // Failed. The method returns true whether or not a request was made.
            isAdLoaded = RequestState.Requested;
            _activity = activity;
            if (null != moPubNative) {
                moPubNative.destroy();
            }
            // Each call destroys the previous loader and creates a new one for the same unit ID;
            // its callbacks pass adManagerListIndex to DraviZa along with the network and format.
            moPubNative = new MoPubNative(activity, adIDs.get("adUnitID"), new MoPubNative.MoPubNativeNetworkListener() {
                @Override
                public void onNativeLoad(NativeAd ad) {
                    // The earlier ad is released once the new one replaces it.
                    if (null != nativeAd) {
                        nativeAd.destroy();
                    }
                    nativeAd = ad;
                    isAdLoaded = RequestState.Completed;
                    DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOPUBNATIVE, AdFormat.NATIVE, adManagerListIndex);

                    renderAd();
                }

                @Override
                public void onNativeFail(NativeErrorCode errorCode) {
                    CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "onNativeFail", "Mopub Failed with ErrorCode ", errorCode + "");
                    // our ad failed to load
                    isAdLoaded = RequestState.Failed;
                    DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOPUBNATIVE, AdFormat.NATIVE, adManagerListIndex);
                }
            });
            // The renderer is registered before makeRequest. A missing binder is only logged as a
            // warning; registration and the request still go ahead.
            if (viewBinderType == ViewBinderType.STATIC) {
                if (staticViewBinder == null) {
                    CALogManager.Instance().Log(CALogManager.LogType.WARNING, this.getClass().getSimpleName(), "showAd", "Unable to request mopub native ad because  ", "ViewBinder is null please set view binder first");

                }
                moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(staticViewBinder));
                moPubNative.makeRequest();
            } else if (viewBinderType == ViewBinderType.VIDEO) {
                if (mediaViewBinder == null) {
                    CALogManager.Instance().Log(CALogManager.LogType.WARNING, this.getClass().getSimpleName(), "showAd", "Unable to request mopub native ad because  ", "ViewBinder is null please set view binder first");

                }
                moPubNative.registerAdRenderer(new MoPubVideoNativeAdRenderer(mediaViewBinder));
                moPubNative.makeRequest();
            }

        }
        return true;
    }

    @Override
    public Object getNativeAdObject() {
        // Returns null while a request is pending or after a failure, even if an ad from an
        // earlier request is still held.
        if (isAdLoaded == RequestState.Completed) {
            return nativeAd;
        }

        return null;
    }

    private void renderAd() {
        if (isConfigured) {
            if ((nativeAd != null) && (adFrame != null)) {
                // The event listener is attached before the view is prepared, so impressions and
                // clicks on this view reach DraviZa.
                NativeAd.MoPubNativeEventListener listener = new NativeAd.MoPubNativeEventListener() {
                    @Override
                    public void onImpression(View view) {
                        DraviZa.Instance().onAdShowSuccess(AdNetworkName.MOPUBNATIVE, AdFormat.NATIVE);

                    }

                    @Override
                    public void onClick(View view) {
                        DraviZa.Instance().onAdClick(AdNetworkName.MOPUBNATIVE, AdFormat.NATIVE);
                    }
                };

                nativeAd.setMoPubNativeEventListener(listener);

                // createAdView inflates the view from the registered renderer with adFrame as
                // parent, prepare attaches MoPub's tracking to it, and renderAdView fills in the
                // ad's assets; the view joins the frame only after all three steps.
                final View adView = nativeAd.createAdView(_activity, adFrame);

                nativeAd.prepare(adView);

                nativeAd.renderAdView(adView);


                // The new ad view replaces that of an earlier ad.
                adFrame.removeAllViews();
                adFrame.addView(adView);

                adFrame.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyForNativeAd() {

        // Each object is destroyed before its field is cleared. The frame is hidden rather than
        // emptied, so its last ad view stays inside it.
        if (null != moPubNative) {
            moPubNative.destroy();
        }

        if (null != nativeAd) {
            nativeAd.destroy();
        }

        if (null != adFrame) {
            adFrame.setVisibility(View.GONE);
        }

        adFrame = null;
        moPubNative = null;
        nativeAd = null;
        isConfigured = false;
    }


}
