package com.mopub.common;

/**
 * Stand-in for the MoPub SDK's start listener.
 */
public interface SdkInitializationListener {

    void onInitializationFinished();
}
