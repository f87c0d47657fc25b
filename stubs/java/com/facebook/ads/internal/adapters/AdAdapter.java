// Stand-in for the Audience Network SDK's AdAdapter: what every adapter answers.
package com.facebook.ads.internal.adapters;

import com.facebook.ads.internal.types.AdType;

public interface AdAdapter {

    AdType getAdType();

    void destroy();
}
