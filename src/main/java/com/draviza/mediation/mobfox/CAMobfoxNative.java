/*
 * Loads a Mobfox native ad and fills app-supplied views with it, for DraviZa mediation. initialize
 * checks the ad unit ID and stores consent, and configureMobfoxNativeAd stores the layout, text,
 * image and button views. showAd starts a load whose listener stores the NativeAd, reports the
 * result with adManagerListIndex and then renders the ad into the stored views. Rendering needs
 * the configuration, so configureMobfoxNativeAd must run before the load completes for the views
 * to be filled. onDestroyForNativeAd drops the loader and the configuration and hides the layout.
 */
package com.draviza.mediation.mobfox;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draviza.mediation.AdNetwork;
import com.draviza.mediation.CALogManager;
import com.draviza.mediation.DraviZa;
import com.draviza.mediation.constants.AdFormat;
import com.draviza.mediation.constants.AdNetworkName;
import com.draviza.mediation.constants.RequestState;
import com.mobfox.sdk.customevents.CustomEventNative;
import com.mobfox.sdk.nativeads.Native;
import com.mobfox.sdk.nativeads.NativeAd;
import com.mobfox.sdk.nativeads.NativeListener;
import com.mobfox.sdk.networking.RequestParams;

import java.util.List;

public class CAMobfoxNative extends AdNetwork {

     private Boolean userConsent = false;
     private Native aNative;

    private TextView nativeHeadline;
    private TextView nativeDesc;
    private Button nativeCta;
    private ImageView nativeIcon;
    private ImageView nativeMainImg;
    private Activity _activity;
    private ConstraintLayout nativeLayout;
    /**
     * Guards renderAd, and onDestroyForNativeAd clears it, so a load finishing after that does not
     * touch the released views.
     */
    private boolean isConfigured = false;

    private NativeAd nativeAdObject;

    @Override
    public boolean initialize(String appId, String appSignature, boolean isUserConsent, Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "Failed to call initialize", adIDs.get("adUnitID"));
            isInitialized = false;
        } else {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "initialize", "called with unit id " ,adIDs.get("adUnitID"));
            userConsent = isUserConsent;
            isInitialized = true;
        }

        return true;
    }

    @Override
    public void configureMobfoxNativeAd(int nativeAdIndex, ConstraintLayout nativeBox, TextView headline, TextView description, ImageView nativeIcon, ImageView nativeImage, Button nativeCta)
    {
        // Only stores the references; no view is changed until an ad is ready.
        nativeLayout = nativeBox;
        nativeHeadline = headline;
        nativeDesc = description;
        this.nativeIcon = nativeIcon;
        nativeMainImg = nativeImage;
        this.nativeCta = nativeCta;
        isConfigured = true;
    }

    @Override
    public boolean showAd(Activity activity) {
        if (TextUtils.isEmpty(adIDs.get("adUnitID")) || adIDs.get("adUnitID").trim().equals("-1")) {
            CALogManager.Instance().Log(CALogManager.LogType.INFO, this.getClass().getSimpleName(), "requestAd", "Failed to call requestAd", adIDs.get("appID"));
            // Returns true here as on the load path, so the return value does not tell whether a
            // load started.
            return true;
        }
        RequestParams params = new RequestParams();
        params.setParam("gdpr", "1");  // GDPR applies
        if(userConsent)
            params.setParam("gdpr_consent", "1");
        else
            params.setParam("gdpr_consent", "0");
        _activity = activity;
        // Each call builds a new Native from the given activity, and keeps that activity for
        // fireTrackers and loadImages in renderAd.
        aNative = new Native(activity);
        aNative.setParams(params);
        aNative.setListener(new NativeListener() {
            @Override
            public void onNativeReady(Native n, CustomEventNative cn, NativeAd na) {
                nativeAdObject = na;
                isAdLoaded = RequestState.Completed;
                // State is set and DraviZa is told of success before rendering, so success is
                // reported even when no views are configured.
                DraviZa.Instance().onAdLoadSuccess(AdNetworkName.MOBFOXNATIVE, AdFormat.NATIVE, adManagerListIndex);

                renderAd(na, cn);
            }

            @Override
            public void onNativeError(Exception e) {
                Log.d("MOBFOXNATIVE", String.valueOf(e.getMessage()));
                isAdLoaded = RequestState.Failed;
                DraviZa.Instance().onAdLoadFailed(AdNetworkName.MOBFOXNATIVE, AdFormat.NATIVE,   adManagerListIndex);
            }

            @Override
            public void onNativeClick(NativeAd na) {
                DraviZa.Instance().onAdClick(AdNetworkName.MOBFOXNATIVE, AdFormat.NATIVE);
            }
        });
        aNative.load(adIDs.get("adUnitID"));
        return true;
    }

    @Override
    public NativeAd getNativeAdObject() {

        // Returns null unless the last load completed, including after a failed load.
        if(isAdLoaded == RequestState.Completed)
            return nativeAdObject;
        else
            return null;
    }

    private void renderAd(NativeAd nativeAd, CustomEventNative cn)
    {
        if(!isConfigured)
            return;

        if(nativeAd != null)
        {
            // The whole layout is registered for interaction, so a tap anywhere in it counts for
            // the ad.
            cn.registerViewForInteraction(nativeLayout);
            nativeAd.fireTrackers(_activity);
            // Texts are read by position as title, description and call to action. One that the
            // ad does not have is left empty.
            List<NativeAd.Text> texts = nativeAd.getTexts();
            // Example: with two texts the headline and description are set and the call-to-action
            // button gets "".
            String title = texts.size() > 0 ? texts.get(0).getText() : "";
            String desc = texts.size() > 1 ? texts.get(1).getText() : "";
            String cta = texts.size() > 2 ? texts.get(2).getText() : "";

            nativeHeadline.setText(title);
            nativeDesc.setText(desc);
            nativeCta.setText(cta);

            nativeAd.loadImages(_activity, new NativeAd.ImagesLoadedListener() {
                @Override
                public void onImagesLoaded(NativeAd nativeAd) {
                    // Images are read by position once they have loaded: index 0 goes to the icon
                    // and index 1 to the main image.
                    nativeIcon.setImageBitmap(nativeAd.getImages().get(0).getImg());
                    nativeMainImg.setImageBitmap(nativeAd.getImages().get(1).getImg());
                }
            });
        }
    }

    @Override
    public void onDestroyForNativeAd()
    {
        // After this, renderAd returns early until configureMobfoxNativeAd is called again.
        aNative = null;
        isConfigured = false;
        if(nativeLayout!=null)
        {
            nativeLayout.setVisibility(View.GONE);
            nativeLayout = null;
        }
    }

}
