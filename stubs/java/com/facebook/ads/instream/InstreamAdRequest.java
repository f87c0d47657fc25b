// Stand-in for the Audience Network SDK's InstreamAdRequest: the adapters only pass it on.
package com.facebook.ads.instream;

public class InstreamAdRequest {
}
