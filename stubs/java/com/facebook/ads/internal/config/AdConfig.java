// Stand-in for the Audience Network SDK's AdConfig: the adapters only hand it on.
package com.facebook.ads.internal.config;

public class AdConfig {
}
