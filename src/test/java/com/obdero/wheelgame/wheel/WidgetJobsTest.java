/*
 * Plays the scratch-card screen end to end. scratchScreen() rebuilds it until its random prize is
 * zero or non-zero as wanted, and scratchAll() sweeps touch strokes over the card. The test then
 * checks the coins credited, the scratch count used, the message shown and the history row
 * written. Coins and scratch count are set through the same CoinStore before each build.
 */
package com.obdero.wheelgame.wheel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obdero.wheelgame.AppTestSupport;
import com.obdero.wheelgame.activity.Nigeria_ScratchesActivity;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.storage.CoinStore;
import com.playgame.wheelgame.spinwheel.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WidgetJobsTest {
    private CoinStore store;

    @Before
    public void setUp() {
        AppTestSupport.resetAds();
        store = new CoinStore(RuntimeEnvironment.getApplication());
    }

    private static void idleFor(long millis) {
        // Advances the main looper's clock, running every task that falls due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds the screen until its drawn prize is (or is not) zero. */
    private Nigeria_ScratchesActivity scratchScreen(int coins, boolean zero) {
        while (true) {
            // Reset on every attempt, so each build starts from the same coins and three
            // scratches.
            store.setCoins(coins);
            store.setScratchCount(3);
            Nigeria_ScratchesActivity a = Robolectric.buildActivity(Nigeria_ScratchesActivity.class).setup().get();
            // Each build must show the prize it drew in tv_win before it is accepted or thrown
            // away.
            assertEquals(String.valueOf(a.winnedCoins), ((TextView) a.findViewById(R.id.tv_win)).getText().toString());
            if ((a.winnedCoins == 0) == zero) {
                return a;
            }
        }
    }

    /** Strokes across the card, one row of the brush at a time, down to the bottom. */
    private static void scratchAll(View card) {
        long t = SystemClock.uptimeMillis();
        // Rows start 20 px down and step by 40 px. Each row is a down, move and up at one
        // timestamp, across the full width.
        for (int y = 20; y < card.getHeight(); y += 40) {
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, card.getWidth(), y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, card.getWidth(), y, 0));
        }
    }

    @Test
    public void scratchingPastHalfRevealsAndCreditsThePrizeOnce() {
        Nigeria_ScratchesActivity a = scratchScreen(500, false);
        View card = a.findViewById(R.id.scratchCard_view);
        // With 500 coins the prize is at most 30. A positive width shows the card was laid out, so
        // the strokes land on it.
        assertTrue(a.winnedCoins <= 30 && card.getWidth() > 0);
        scratchAll(card);
        assertEquals(500 + a.winnedCoins, store.getCoins());
        // Scratching past half uses one of the three scratches.
        assertEquals(2, store.getScratchCount());
        assertEquals(View.GONE, card.getVisibility());
        assertEquals("You have Won " + a.winnedCoins + "..\uD83D\uDE3B", a.exitText.getText().toString());
        idleFor(6000); // the winner animation ends: no second credit, one history row
        assertEquals(500 + a.winnedCoins, store.getCoins());
        Cursor c = new HistoryDbHelper(a).getReadableDatabase().rawQuery("SELECT des, coin FROM tbl_spin", null);
        assertTrue(c.moveToFirst() && c.getCount() == 1 && c.getString(1).equals(String.valueOf(a.winnedCoins)));

        // above 3500 coins the prize is 0 or 1
        a = scratchScreen(4000, true);
        scratchAll(a.findViewById(R.id.scratchCard_view));
        assertEquals(4000, store.getCoins());
        // A zero prize still uses a scratch and leaves the coins unchanged.
        assertEquals(2, store.getScratchCount());
        assertTrue(a.exitText.getText().toString().startsWith("Better luck next time"));

        store.setScratchCount(0);
        a = Robolectric.buildActivity(Nigeria_ScratchesActivity.class).setup().get();
        scratchAll(a.findViewById(R.id.scratchCard_view)); // no scratch left: none is used
        assertEquals(0, store.getScratchCount());
        assertEquals("You have no more Scratches.\uD83D\uDE32", a.exitText.getText().toString());
    }
}
