package com.mobfox.sdk.networking;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Mobfox SDK's request parameters: the values sent with a request.
 */
public class RequestParams {

    public final Map<String, String> values = new HashMap<>();

    public void setParam(String name, String value) {
        values.put(name, value);
    }
}
