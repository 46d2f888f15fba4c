package com.draviza.mediation.constants;

/**
 * The place in the app an ad is requested for. The adapters pass it through and do not read it.
 */
public enum PlaceholderName {
    Default
}
