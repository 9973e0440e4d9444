// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

/** Any Facebook ad unit; listeners get it back. */
public interface Ad {
}
