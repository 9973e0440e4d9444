// Stand-in for the Facebook Audience Network SDK: no ad network is reachable, so every load answers "no fill".
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices icon of a native ad; empty here. */
public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
