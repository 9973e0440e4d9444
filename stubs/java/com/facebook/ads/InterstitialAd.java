// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** Never loads, so there is never anything to show. */
public class InterstitialAd implements Ad {
    public InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the post runs. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(this, AdError.NO_FILL));
    }

    /** Returns false: no ad was loaded. */
    public boolean show() {
        return false;
    }
}
