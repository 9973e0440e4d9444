/*
 * Receives the ad SDK name that ended a native-ad load, with a status flag.
 */
package com.obdero.wheelgame.ads;

public interface AdResultCallback {
    void onAdResult(boolean status, String ad_provider);
}
