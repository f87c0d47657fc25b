// Stand-in for the Audience Network SDK's AdLoadError: the adapter listeners only pass it on.
package com.facebook.ads.internal.types;

public class AdLoadError {
}
