/*
 * Receives the caller's code, action and key when an interstitial flow ends.
 */
package com.obdero.wheelgame.ads;

public interface InterstitialCallback {
    void onInterstitialResult(int code, String action, String key);
}
