/*
 * Drives the Nigeria home screen under Robolectric to check its coin bonuses: the one-time entry
 * bonus, the daily gift, the share bonus and the rate link. Each test seeds preferences through
 * the inherited store and settings, builds the activity, confirms the bonus dialogs with press(),
 * then checks the totals shown and the history rows().
 */
package com.obdero.wheelgame.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.playgame.wheelgame.spinwheel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoinsHomeTest extends CoinsBase {

    /**
     * Clicks submit on whichever dialog is latest, so callers rely on the bonus dialog being the
     * one on top.
     */
    static void press() {
        dialog().findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void firstLaunchOffersEntryBonusOnceWithRatedBalance() {
        // The expected labels divide the 500 coins by these values: 500 / 300 = 1.666… is shown as
        // 1.67, and 500 / 80 = 6.25.
        settings.prefs.edit().putInt("coin_rate", 300).putInt("Dolar_price", 80).commit();
        var home = Robolectric.buildActivity(Nigeria_HomeActivity.class).setup().get();
        assertTrue(text(dialog(), R.id.tv_exit).contains("500 coins"));
        // No coins are credited until the dialog is confirmed.
        assertEquals(0, store.getCoins());
        press();
        assertEquals("500", shown(home, R.id.tv_total_coins));
        assertEquals(" ₹ 1.67", shown(home, R.id.txt_total_rupee));
        assertEquals(" $ 6.25", shown(home, R.id.txt_total_dollar));
        assertEquals(List.of("Login Bonus\uD83C\uDF80:500"), rows());

        // Clearing the recorded dialogs lets a second launch show that the offer is not made
        // again.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(Nigeria_HomeActivity.class).setup();
        assertNull(dialog());
    }

    @Test
    public void dailyGiftPaysOnceAfterReset() {
        // Marking a second run keeps the entry-bonus dialog away, so the first dialog seen is the
        // gift.
        store.editor.putBoolean("IsSecondTime", true).commit();
        settings.setDailyBonusAvailable(true);
        var home = Robolectric.buildActivity(Nigeria_HomeActivity.class).setup().get();
        home.findViewById(R.id.lly_todayearn).performClick();
        assertTrue(text(dialog(), R.id.tv_exit).contains("you win 200"));
        press();
        home.findViewById(R.id.lly_todayearn).performClick();
        assertTrue(text(dialog(), R.id.tv_exit).contains("Daily Bonus is Received"));
        assertEquals("OK", text(dialog(), R.id.btn_submit));
        press();
        assertEquals(200, store.getCoins());
        assertEquals(List.of("\uD83C\uDF81Today's Gift:200"), rows());
    }

    @Test
    public void shareBonusAfterTimerAndRateLink() {
        store.editor.putBoolean("IsSecondTime", true).commit();
        store.setSharedCount(6); // moved on by a scratch win; share_ccount is still 5
        var c = Robolectric.buildActivity(Nigeria_HomeActivity.class).setup();
        var home = c.get();
        home.findViewById(R.id.lly_share).performClick();
        // Resuming without the clock moving counts as coming back too early, so no bonus dialog
        // appears.
        c.pause().resume(); // back before the timer: nothing
        assertNull(dialog());
        home.findViewById(R.id.lly_share).performClick();
        c.pause();
        // The clock moves on while the screen is paused, so the share timer has run out by the
        // time it resumes.
        idle(8);
        c.resume();
        assertTrue(text(dialog(), R.id.tv_exit).contains("50 for Share"));
        press();
        assertEquals("50", shown(home, R.id.tv_total_coins));

        home.findViewById(R.id.liner_rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(),
                shadowOf(home).getNextStartedActivity().getDataString());
    }
}
