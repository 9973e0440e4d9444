/*
 * Drives the sheet's slide callback from a ValueAnimator: each frame's animated value goes to
 * behavior.slideCallback, which is reread on every frame.
 */
package com.obdero.wheelgame.sheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obdero.wheelgame.slide.SheetSlideCallback;

/**
 * Forwards each animated value to the behavior's slide callback, if one is set.
 */

public class BottomSheetSlideListener implements ValueAnimator.AnimatorUpdateListener {

  public final BottomSheetBehavior behavior;

  public BottomSheetSlideListener(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {

    // Throws ClassCastException unless the animator yields Float values, as ofFloat animators do.
    float value = ((float) animation.getAnimatedValue());

    SheetSlideCallback listener = behavior.slideCallback;
    if (listener != null) {
      listener.onSlide(value);
    }

  }
}
