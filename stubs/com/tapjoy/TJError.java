package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK's error: why a request failed.
 */
public class TJError {

    public final String message;

    TJError(String message) {
        this.message = message;
    }
}
