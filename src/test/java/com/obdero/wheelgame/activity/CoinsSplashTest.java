/*
 * Checks the splash screen's daily reset by calling handleDateCheck directly with a date and a
 * network result, with AsyncTask work swallowed so no version check runs. The first call and any
 * new date reset the spin and scratch counts, zero the coins and set the daily bonus flag;
 * repeating the same date changes nothing.
 */
package com.obdero.wheelgame.activity;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CoinsSplashTest extends CoinsBase {

    void assertDay(int count, int coins, boolean bonus) {
        assertEquals(count, store.getSpinCount());
        assertEquals(count, store.getScratchCount());
        assertEquals(coins, store.getCoins());
        assertEquals(bonus, settings.prefs.getBoolean("daily_bouns", false));
    }

    @Test
    public void dailyResetOnFirstRunAndNewDayOnly() {
        ShadowPausedAsyncTask.overrideExecutor(r -> { }); // no version check
        var s = Robolectric.buildActivity(Nigeria_SplashActivity.class).get();
        s.dailyStats = store;
        s.appSettings = settings;
        // On a first run with the result "right", both counts are taken from Total_creatch, here
        // 20.
        settings.prefs.edit().putInt("Total_creatch", 20).commit();
        store.setCoins(300);
        s.currentDate = "01/05/2024";
        s.handleDateCheck("right");
        assertDay(20, 0, true);

        store.setSpinCount(4);
        store.setScratchCount(4);
        store.setCoins(70);
        settings.setDailyBonusAvailable(false);
        s.handleDateCheck("right");
        assertDay(4, 70, false);

        // offline: 13 a day
        s.currentDate = "01/06/2024";
        s.handleDateCheck("error");
        assertDay(13, 0, true);
        assertEquals("01/06/2024", store.prefs.getString("pastdate", ""));
        assertEquals(5, store.prefs.getInt("share_ccount", 0));
    }
}
