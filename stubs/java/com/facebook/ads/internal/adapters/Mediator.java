// Stand-in for the Audience Network SDK's Mediator: the ad networks an ad can come through.
package com.facebook.ads.internal.adapters;

public enum Mediator {
    ADMOB,
    AN,
    YAHOO,
    INMOBI
}
