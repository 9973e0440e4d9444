// Stand-in for the AppLovin SDK: no ad network is reachable, so every load answers "no fill".
package com.applovin.mediation;

public interface MaxAd {
}
