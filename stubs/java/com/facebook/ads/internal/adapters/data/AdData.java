// Stand-in for the Audience Network SDK's AdData: a native ad's data, as far as the click adapter reads it.
package com.facebook.ads.internal.adapters.data;

public final class AdData {

    public String clickUrl;
}
