package com.mopub.mobileads;

/**
 * Stand-in for the MoPub SDK's reasons for a failed load.
 */
public enum MoPubErrorCode {
    NO_CONNECTION
}
