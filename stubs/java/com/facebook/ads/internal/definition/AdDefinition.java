// Stand-in for the Audience Network SDK's AdDefinition: how a placement's ads are checked for viewability.
package com.facebook.ads.internal.definition;

public final class AdDefinition {

    public final int minViewablePercent;
    public final int viewabilityCheckInitialDelay;
    public final int viewabilityCheckInterval;

    public AdDefinition(int minViewablePercent, int viewabilityCheckInitialDelay, int viewabilityCheckInterval) {
        this.minViewablePercent = minViewablePercent;
        this.viewabilityCheckInitialDelay = viewabilityCheckInitialDelay;
        this.viewabilityCheckInterval = viewabilityCheckInterval;
    }
}
