/*
 * Robolectric tests of the spinner and scratch screens: a real spin, the spin and scratch dialog
 * listeners, and the back button. Counts and coins are set in the stores before the activity is
 * built. The listeners are then called directly with a dialog from open, and the results are
 * checked in the stores, the screen labels and the history rows.
 */
package com.obdero.wheelgame.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.adefruandta.spinningwheel.SpinningWheelView;
import com.obdero.wheelgame.listeners.ScratchClickListener;
import com.obdero.wheelgame.listeners.ScratchExitClickListener;
import com.obdero.wheelgame.listeners.SpinClickListener;
import com.playgame.wheelgame.spinwheel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinsGamesTest extends CoinsBase {

    static Nigeria_SpinnerAtivity spinner() {
        return Robolectric.buildActivity(Nigeria_SpinnerAtivity.class).setup().get();
    }

    static Nigeria_ScratchesActivity scratches() {
        return Robolectric.buildActivity(Nigeria_ScratchesActivity.class).setup().get();
    }

    /**
     * An empty dialog already showing, handed to a listener so the test can check that the
     * listener dismisses it.
     */
    static AlertDialog open(Activity a) {
        AlertDialog d = new AlertDialog.Builder(a).create();
        d.show();
        return d;
    }

    @Test
    public void spinCreditsTheLabelSpendsOneAndRecords() {
        // Only one spin is left, so the second click below hits the daily limit.
        store.setSpinCount(1);
        var a = spinner();
        assertEquals("Left Spin : 1", a.leftSpinText.getText().toString());
        a.findViewById(R.id.button_spinner).performClick();
        // At 7.9 s the 8 s RotationTimer has not finished, so the wheel is still turning and
        // nothing has been credited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7900));
        assertEquals(0, store.getCoins()); // the wheel turns for 8 s
        idle(1);
        String label = ((SpinningWheelView) a.findViewById(R.id.spinner_wheel)).getSelectedItem();
        // A label starting with Try pays 0; otherwise its first word is the coin count, so a label
        // whose first word is 25 pays 25.
        int won = label.startsWith("Try") ? 0 : Integer.parseInt(label.split(" ")[0]);
        assertEquals(won, store.getCoins());
        assertEquals("Left Spin : 0", a.leftSpinText.getText().toString());
        // More idling lets the history row be written before it is read; a losing spin adds no
        // row.
        idle(5);
        assertEquals(won == 0 ? List.of() : List.of("Spinner:" + won), rows());

        a.findViewById(R.id.button_spinner).performClick();
        // With no spins left, the button opens the limit dialog instead of spinning.
        assertTrue(text(dialog(), R.id.tv_exit).contains("Your Spin is over for Today"));
    }

    @Test
    public void spinClickListenerCreditsSpendsAndRecords() {
        store.setSpinCount(3);
        store.setCoins(120);
        var a = spinner();
        var handler = a.new SpinnerDialogHandler();
        var d = open(a);
        // The listener dismisses the dialog, adds 25 to 120 for a balance of 145, spends one spin
        // and counts it as used.
        new SpinClickListener(handler, "25", d).onClick(null);
        assertFalse(d.isShowing());
        assertEquals(145, store.getCoins());
        assertEquals("Left Spin : 2", a.leftSpinText.getText().toString());
        assertEquals(1, a.spinsUsed);
        // A prize of "0" still spends a spin, so two clicks take the count from 3 to 1, but it
        // adds no history row and spinsUsed goes back to 0.
        new SpinClickListener(handler, "0", open(a)).onClick(null);
        assertEquals(0, a.spinsUsed);
        assertEquals(1, store.getSpinCount());
        assertEquals(List.of("Spin win\uD83C\uDF81:25"), rows());
    }

    @Test
    public void scratchClickListenersCreditRestartAndExit() {
        store.setScratchCount(2);
        var a = scratches();
        // The prize that ScratchClickListener pays out.
        a.winnedCoins = 12;
        var d = open(a);
        new ScratchClickListener(a, d).onClick(null);
        assertFalse(d.isShowing());
        assertEquals(12, store.getCoins());
        assertEquals(1, store.getScratchCount());
        assertEquals("Scratches left : 1", a.couponText.getText().toString());
        assertEquals(List.of("Scratch Win\uD83C\uDF81:12"), rows());
        // no ad: the interstitial's result restarts the screen
        assertTrue(a.isFinishing());
        // The restart is a new scratch screen, started as this one finishes.
        assertEquals(Nigeria_ScratchesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        var b = scratches();
        b.winnedCoins = 5;
        // With no scratches left, the listener shows the no-more text, pays nothing and finishes
        // the screen.
        store.setScratchCount(0);
        new ScratchClickListener(b, open(b)).onClick(null);
        assertEquals("no more\nScratches for Today.\uD83C\uDF81", b.exitText.getText().toString());
        assertEquals(12, store.getCoins());
        assertEquals(List.of("Scratch Win\uD83C\uDF81:12"), rows()); // no row for the prize not paid
        assertTrue(b.isFinishing());

        var c = scratches();
        var exit = open(c);
        // The exit listener closes its dialog and finishes the screen.
        new ScratchExitClickListener(c.new ScratchDialogHandler(), exit).onClick(null);
        assertFalse(exit.isShowing());
        assertTrue(c.isFinishing());
    }

    @Test
    public void backLeavesTheGameScreens() {
        var a = spinner();
        a.onBackPressed();
        assertTrue(a.isFinishing());
        store.setScratchCount(2);
        var b = scratches();
        b.onBackPressed();
        assertTrue(b.isFinishing());
        // Leaving the scratch screen with back sets the remaining scratches from 2 to 0.
        assertEquals(0, store.getScratchCount());
    }
}
