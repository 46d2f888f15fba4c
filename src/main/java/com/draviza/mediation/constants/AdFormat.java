package com.draviza.mediation.constants;

/**
 * The kind of ad an adapter serves, as reported to DraviZa with each event.
 */
public enum AdFormat {
    BANNER, INTERSTITIAL, REWARDED, VIDEO, NATIVE
}
