// Stand-in for the Audience Network SDK's AdError (ProGuard name b in the app); m is the message.
package com.facebook.ads;

public class AdError {

    public final String m;

    public AdError(String message) {
        m = message;
    }
}
