// Stand-in for the AppLovin SDK: no ad network is reachable, so every load answers "no fill".
package com.applovin.adview;

import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;

/** An interstitial that never loads, so it is never displayed. */
public class AppLovinInterstitialAdDialog {
    /** AppLovin's "no fill" error code. */
    public static final int NO_FILL = 204;

    public AppLovinAdLoadListener loadListener;
    public AppLovinAdDisplayListener displayListener;

    public void setAdLoadListener(AppLovinAdLoadListener listener) {
        loadListener = listener;
    }

    public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
        displayListener = listener;
    }

    /** Loads and shows; the load listener is read when the post runs, so it may be set after this call. */
    public void show() {
        new Handler(Looper.getMainLooper()).post(() -> loadListener.failedToReceiveAd(NO_FILL));
    }
}
