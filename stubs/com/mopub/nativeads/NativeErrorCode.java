package com.mopub.nativeads;

/**
 * Stand-in for the MoPub SDK's reasons for a failed native load.
 */
public enum NativeErrorCode {
    CONNECTION_ERROR
}
