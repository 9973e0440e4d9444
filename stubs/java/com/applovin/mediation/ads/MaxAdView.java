// Stand-in for the AppLovin SDK: no ad network is reachable, so every load answers "no fill".
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdViewAdListener;

/** A banner or MREC view that stays empty: every load fails with "no fill". */
public class MaxAdView extends View {
    /** MAX's "no fill" error code. */
    public static final int NO_FILL = 204;

    public final String adUnitId;
    public MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public MaxAdView(String adUnitId, MaxAdFormat format, Activity activity) {
        this(adUnitId, activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    /** The listener is read when the post runs, so it may be set after this call. */
    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdLoadFailed(adUnitId, NO_FILL));
    }
}
