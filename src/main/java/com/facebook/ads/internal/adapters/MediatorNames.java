/*
 * Maps a Mediator to its display name.
 */
package com.facebook.ads.internal.adapters;

public final class MediatorNames {

    public static String getMediatorName(Mediator mediator) {
        // A null mediator throws NullPointerException here, and any constant without a case gets
        // the empty string.
        switch (mediator) {
            case ADMOB:
                return "AdMob";
            case AN:
                return "Audience Network";
            case YAHOO:
                return "Flurry";
            case INMOBI:
                return "InMobi";
            default:
                return "";
        }
    }
}
