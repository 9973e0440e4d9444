// Stand-in for the AppLovin SDK: no ad network is reachable, so every load answers "no fill".
package com.applovin.sdk;

import android.content.Context;

/** One shared instance; nothing to initialise without a network. */
public class AppLovinSdk {
    /** Reported to the ad server by the flush task. */
    public static final String VERSION = "0.0.0-stand-in";

    private static final AppLovinSdk INSTANCE = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return INSTANCE;
    }
}
