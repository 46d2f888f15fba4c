package com.mopub.mobileads;

import com.mopub.common.MoPub;
import com.mopub.common.MoPubReward;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.AdServer;

/**
 * Stand-in for the MoPub SDK's rewarded videos: one listener for every ad unit, which hears each
 * answer as it comes, and a video per ad unit, loaded from standin.AdServer until it is shown.
 */
public class MoPubRewardedVideos {

    private static MoPubRewardedVideoListener listener;
    private static final Set<String> loaded = new HashSet<>();

    public static void loadRewardedVideo(String adUnitId) {
        AdServer.request(MoPub.context, () -> {
            loaded.add(adUnitId);
            listener.onRewardedVideoLoadSuccess(adUnitId);
        }, () -> listener.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_CONNECTION));
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener listener) {
        MoPubRewardedVideos.listener = listener;
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return loaded.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        loaded.remove(adUnitId);
        AdServer.post(() -> {
            listener.onRewardedVideoStarted(adUnitId);
            listener.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
            listener.onRewardedVideoClosed(adUnitId);
        });
    }
}
