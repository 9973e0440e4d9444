// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

/** Why a load failed. */
public class AdError {
    /** The only answer here: no network, so no ad to serve. */
    public static final AdError NO_FILL = new AdError();
}
