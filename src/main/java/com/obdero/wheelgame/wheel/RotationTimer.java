package com.obdero.wheelgame.wheel;

import android.os.CountDownTimer;

import com.adefruandta.spinningwheel.SpinningWheelView;

/**
 * Spins a wheel: each tick turns it by speed degrees and slows it down. When the time is up the
 * wheel stops, and its listener gets the label under the pointer.
 */
public class RotationTimer extends CountDownTimer {
    /** Degrees turned on the next tick. */
    public float speed;
    public SpinningWheelView wheelView;

    public RotationTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        wheelView.rotate(speed);
        wheelView.listener.onRotation();
        // 1.5 % slower each tick: over the 400 ticks of an 8 s spin, 50 degrees falls to about 0.1
        speed *= 0.985f;
    }

    @Override
    public void onFinish() {
        wheelView.rotating = false;
        wheelView.rotationTimer = null;
        if (wheelView.notifyOnStop) {
            wheelView.notifyOnStop = false;
            wheelView.listener.onStopRotation(wheelView.getSelectedItem());
        }
    }
}
