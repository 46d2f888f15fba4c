package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's reward of a watched rewarded video.
 */
public class MoPubReward {
}
