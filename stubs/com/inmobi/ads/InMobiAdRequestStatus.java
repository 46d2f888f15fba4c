package com.inmobi.ads;

/**
 * Stand-in for the InMobi SDK's request status: why a load failed.
 */
public class InMobiAdRequestStatus {

    static final String NO_NETWORK = "The device has no active network connection";

    private final String message;

    InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "InMobiAdRequestStatus: " + message;
    }
}
