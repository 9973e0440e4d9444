// Stand-in for the AppLovin SDK: no ad network is reachable, so every load answers "no fill".
package com.applovin.sdk;

public interface AppLovinAd {
}
