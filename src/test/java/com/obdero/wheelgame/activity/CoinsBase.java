/*
 * Shared setup and readers for the coin tests. Before each test, the static ad ids are cleared and
 * fresh CoinStore and AppSettings objects are made on the Robolectric application. Helpers read
 * the spin history table, the latest dialog and text views, or move the main looper's clock on.
 */
package com.obdero.wheelgame.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.obdero.wheelgame.AppTestSupport;
import com.obdero.wheelgame.db.HistoryDbHelper;
import com.obdero.wheelgame.storage.AppSettings;
import com.obdero.wheelgame.storage.CoinStore;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The stores, the history rows and the latest dialog, for the coin tests. */
public abstract class CoinsBase {
    CoinStore store;
    AppSettings settings;

    @Before
    public void setUpStores() {
        AppTestSupport.resetAds();
        store = new CoinStore(RuntimeEnvironment.getApplication());
        settings = new AppSettings(RuntimeEnvironment.getApplication());
    }

    /** The history as "des:coin" rows, oldest first. */
    static List<String> rows() {
        // Opens a new helper on each call and closes it afterwards, so each read sees the rows the
        // activities wrote up to that point.
        List<String> rows = new ArrayList<>();
        HistoryDbHelper db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
        // Sorting by id gives insertion order, and each row becomes "des:coin", for example
        // "Spinner:25".
        Cursor c = db.getReadableDatabase().rawQuery("SELECT des, coin FROM tbl_spin ORDER BY id", null);
        while (c.moveToNext()) {
            rows.add(c.getString(0) + ":" + c.getString(1));
        }
        db.close();
        return rows;
    }

    /**
     * The latest alert dialog shown anywhere in the test, not tied to one activity.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static String shown(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Moves the main looper's clock on, running the timers and posted work that fall due in that
     * span.
     */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }
}
