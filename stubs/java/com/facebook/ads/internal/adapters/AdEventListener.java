// Stand-in for the Audience Network SDK's AdEventListener, as the adapters implement it.
package com.facebook.ads.internal.adapters;

public interface AdEventListener {

    void notifyAdReady();
}
