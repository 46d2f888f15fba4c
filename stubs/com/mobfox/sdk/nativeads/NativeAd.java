package com.mobfox.sdk.nativeads;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;
import java.util.List;

import standin.AdServer;

/**
 * Stand-in for the Mobfox SDK's native ad: its texts are title, description and call to action,
 * its images an icon and a main image, each a plain colour.
 */
public class NativeAd {

    private final List<Text> texts;
    private final List<Image> images;

    NativeAd(String adUnit) {
        texts = Arrays.asList(new Text("Ad " + adUnit), new Text("An ad for unit " + adUnit), new Text("Open " + adUnit));
        images = Arrays.asList(new Image(64, 64, Color.BLUE), new Image(320, 180, Color.LTGRAY));
    }

    public List<Text> getTexts() {
        return texts;
    }

    public List<Image> getImages() {
        return images;
    }

    /**
     * Fires nothing, whereas the SDK sends the ad's impression trackers.
     */
    public void fireTrackers(Context context) {
    }

    /**
     * Downloads nothing because the images are already in memory, whereas the SDK fetches them
     * first.
     */
    public void loadImages(Context context, ImagesLoadedListener listener) {
        AdServer.post(() -> listener.onImagesLoaded(this));
    }

    public interface ImagesLoadedListener {
        void onImagesLoaded(NativeAd nativeAd);
    }

    public static class Text {
        private final String text;

        Text(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class Image {
        private final Bitmap img;

        Image(int width, int height, int color) {
            img = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            img.eraseColor(color);
        }

        public Bitmap getImg() {
            return img;
        }
    }
}
