// Stand-in for the Audience Network SDK's AdPayload: a web ad as the ad server's JSON gives it.
package com.facebook.ads.internal.adapters;

import org.json.JSONObject;

public final class AdPayload {

    public String markup;
    public String script;
    public String clickUrl;
    public String adToken;
    public String requestId;
    // The app the ad advertises, if any.
    public String packageName;

    public static AdPayload fromJSONObject(JSONObject json) {
        AdPayload payload = new AdPayload();
        payload.markup = json.optString("markup");
        payload.script = json.optString("script");
        payload.clickUrl = json.optString("click_url");
        payload.adToken = json.optString("ad_token");
        payload.requestId = json.optString("request_id");
        payload.packageName = json.optString("package_name");
        return payload;
    }
}
