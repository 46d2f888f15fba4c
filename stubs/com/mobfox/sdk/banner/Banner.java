package com.mobfox.sdk.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.mobfox.sdk.networking.MobfoxRequestParams;

import standin.AdServer;

/**
 * Stand-in for the Mobfox SDK's banner, not the SDK itself: a plain grey View that keeps its
 * request params, loads from standin.AdServer and reports a tap as a click.
 */
public class Banner extends View {

    public MobfoxRequestParams requestParams;
    private final Listener listener;

    public Banner(Context context, int width, int height, String adUnit, Listener listener) {
        super(context);
        this.listener = listener;
        setBackgroundColor(Color.LTGRAY);
        setOnClickListener(view -> listener.onBannerClicked(this));
    }

    public void addParams(MobfoxRequestParams requestParams) {
        this.requestParams = requestParams;
    }

    public void load() {
        AdServer.request(getContext(), () -> listener.onBannerLoaded(this),
                () -> listener.onBannerError(this, new Exception("The device has no active network connection")));
    }

    public void hideBanner() {
        setVisibility(GONE);
    }

    public interface Listener {
        void onBannerLoaded(Banner banner);

        void onBannerFinished();

        void onBannerClicked(Banner banner);

        void onBannerClosed(Banner banner);

        void onNoFill(Banner banner);

        void onBannerError(Banner banner, Exception e);
    }
}
