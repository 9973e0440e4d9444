/*
 * Checks the two bottom-sheet listeners against a plain BottomSheetBehavior. The item-click
 * listener writes its state into the behavior and reports the click as handled. The slide listener
 * forwards the animator's value to slideCallback, but only once a callback is set.
 */
package com.obdero.wheelgame.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomSheetListenersTest {

    @Test
    public void clickSetsStateAndSlideReachesCallbackOnlyWhenSet() {
        BottomSheetBehavior behavior = new BottomSheetBehavior();
        assertTrue(new BottomSheetItemClickListener(behavior, 3).perform(null, null));
        assertEquals(3, behavior.state);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        BottomSheetSlideListener slide = new BottomSheetSlideListener(behavior);
        // The expected offset is read back from the animator, so the test does not depend on its
        // interpolator.
        animator.setCurrentFraction(0.25f);
        slide.onAnimationUpdate(animator); // no callback set: nothing happens
        List<Float> offsets = new ArrayList<>();
        behavior.slideCallback = offsets::add;
        slide.onAnimationUpdate(animator);
        assertEquals(List.of((Float) animator.getAnimatedValue()), offsets);
    }
}
