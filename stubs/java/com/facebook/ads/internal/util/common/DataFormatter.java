// Stand-in for the Audience Network SDK's DataFormatter: event data as a JSON string.
package com.facebook.ads.internal.util.common;

import org.json.JSONObject;

import java.util.Map;

public final class DataFormatter {

    public static String format(Map<String, String> data) {
        return new JSONObject(data).toString();
    }
}
