package com.draviza.mediation.constants;

/**
 * Where an adapter's last ad request stands (isAdLoaded).
 */
public enum RequestState {
    Requested, Completed, Failed
}
