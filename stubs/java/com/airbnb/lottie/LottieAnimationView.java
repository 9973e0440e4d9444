// Stand-in for Lottie's LottieAnimationView: a plain view; it renders no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LottieAnimationView extends View {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnimation() {
    }
}
