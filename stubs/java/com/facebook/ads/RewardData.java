// Stand-in for the Audience Network SDK's RewardData: the adapters only keep it.
package com.facebook.ads;

public class RewardData {
}
