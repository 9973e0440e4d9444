// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
