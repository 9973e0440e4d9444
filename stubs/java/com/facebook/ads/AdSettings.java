// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

public class AdSettings {
    /** Test devices only matter to the ad server, which is not reachable: nothing to record. */
    public static void addTestDevice(String deviceIdHash) {
    }
}
