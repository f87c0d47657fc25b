// Stand-in for the Audience Network SDK's NativeImage: the native adapter only names it.
package com.facebook.ads.internal.nativead;

public class NativeImage {
}
