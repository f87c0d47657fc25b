// Stand-in for the Audience Network SDK's AdLoadFlag: the adapters only pass sets of it on.
package com.facebook.ads;

public enum AdLoadFlag {
}
