/*
 * Robolectric tests that start the splash and home screens against a StandInServer on a loopback
 * port, then check what they store, show and start. Each test gets a fresh server and data copy
 * from setUp, after the static ad ids are cleared. Tests needing a different answer rewrite a file
 * in that copy before building the activity. The unreachable and offline cases instead point
 * wheelgame.server at a closed port or remove the active network. idleUntil drives the main looper
 * until the expected dialog, toast or started activity appears.
 */
package com.obdero.wheelgame;

import static com.obdero.wheelgame.AppTestSupport.idleUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.activity.Nigeria_SplashActivity;
import com.obdero.wheelgame.ads.AdManager;
import com.obdero.wheelgame.listeners.NotificationResponseListener;
import com.obdero.wheelgame.network.RequestManager;
import com.obdero.wheelgame.storage.AppSettings;
import com.obdero.wheelgame.storage.CoinStore;
import com.playgame.wheelgame.spinwheel.R;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StandInServer;

/** Issue 3: Splash and Home against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SplashNetworkTest {
    /**
     * Application id; it names the config file the server serves and the store link checked after
     * the update prompt.
     */
    static final String PKG = "com.playgame.wheelgame.spinwheel";
    /**
     * Exact toast text expected when a server answer can't be used, as in the non-JSON config and
     * bad notification tests.
     */
    static final String PROBLEM = "Sever problem Try After some Time";
    final Context ctx = RuntimeEnvironment.getApplication();
    final CoinStore coins = new CoinStore(ctx);
    final AppSettings settings = new AppSettings(ctx);
    /**
     * Device date in the MM/dd/yyyy form the coin store keeps, used to check that the stored day
     * became today.
     */
    final String today = new SimpleDateFormat("MM/dd/yyyy").format(new Date());
    StandInServer server;

    @Before
    public void setUp() throws Exception {
        // The ad ids are static, so values left by an earlier test are cleared before the splash
        // reads them.
        AppTestSupport.resetAds();
        // Each test gets its own data copy, so files rewritten by write don't reach the next test.
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * setup() runs create, start and resume, so the splash has begun its work by the time this
     * returns.
     */
    static Nigeria_SplashActivity splash() {
        return Robolectric.buildActivity(Nigeria_SplashActivity.class).setup().get();
    }

    /**
     * Waits for the splash to start an activity, then takes it off the queue with
     * getNextStartedActivity and checks that it is Home.
     */
    static void homeStarted(Activity splash) throws Exception {
        idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertEquals(Nigeria_HomeActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Overwrites one file of this test's server data copy, so later requests are answered with the
     * new text.
     */
    void write(String name, String text) throws Exception {
        Files.write(new File(server.getDataDir(), name).toPath(), text.getBytes(UTF_8));
    }

    static String text(Object view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void startStoresConfigResetsDayAndOpensHome() throws Exception {
        coins.setCoins(700);
        Nigeria_SplashActivity splash = splash();
        homeStarted(splash); // after the interstitial (Facebook, then AppLovin: no fill)
        assertTrue(splash.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the ad loader
        assertEquals("fb-banner-stand-in", settings.prefs.getString("banner_fb", null));
        assertEquals("facebook", AdManager.providerName);
        // With no earlier date saved the start counts as a new day: the date becomes today, the
        // spin and scratch counts become 10, the saved 700 coins drop to 0, and the daily bonus
        // flag is set.
        assertEquals(1000, settings.getCoinsPerDollar());
        assertEquals(500, settings.getMinimumCoins());
        assertEquals(today, coins.getCurrentDate());
        assertEquals(10, coins.getSpinCount());
        assertEquals(10, coins.getScratchCount());
        assertEquals(0, coins.getCoins());
        assertTrue(settings.prefs.getBoolean("daily_bouns", false));
    }

    @Test
    public void higherStoreVersionAsksToUpdate() throws Exception {
        // A store version above the installed one makes the splash show the update dialog, where
        // yes opens the store page for PKG.
        write("store-version.txt", "2.0");
        Nigeria_SplashActivity first = splash();
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        update.findViewById(R.id.btnyes).performClick();
        Intent store = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + PKG, store.getDataString());

        write("store-version.txt", "1.0.1"); // three parts, above the installed 1.0
        Nigeria_SplashActivity second = splash();
        // getLatestAlertDialog keeps returning the first dialog until the second one shows, so the
        // wait compares against it.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != update);
        // Pressing no closes the app: the splash finishes and starts nothing.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btnno).performClick();
        assertTrue(second.isFinishing());
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void unreachableServerUsesSavedValuesAndDeviceDate() throws Exception {
        // Binds a free port and closes it at once, so connections to it are refused and the fetch
        // fails quickly.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        System.setProperty("wheelgame.server", "http://127.0.0.1:" + closed.getLocalPort());
        // Saved date and ad values that the splash must fall back on when the server is
        // unreachable.
        coins.editor.putBoolean("Isdatecheck", true).putString("pastdate", "01/01/2020").commit();
        settings.prefs.edit().putString("banner_fb", "saved-banner").putInt("Total_creatch", 4).commit();
        // Even without a server the splash still reaches Home, keeps the saved banner id, and
        // replaces the past date with today.
        homeStarted(splash());
        assertEquals("saved-banner", AdManager.facebookBannerId);
        assertEquals(13, settings.getVideoCount());
        assertEquals(13, coins.getSpinCount());
        assertEquals(today, coins.prefs.getString("pastdate", ""));
    }

    @Test
    public void noNetworkShowsRetryDialogThatFetchesAgain() throws Exception {
        ConnectivityManager cm = ctx.getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the retry dialog is shown during setup, without any request, so
        // it can be read without idling.
        shadowOf(cm).setActiveNetworkInfo(null);
        Nigeria_SplashActivity splash = splash();
        Dialog retry = ShadowDialog.getShownDialogs().get(0);
        assertEquals("Check your internet connection First.", text(retry.findViewById(R.id.tv_exit)));
        // The network is restored before retry is tapped, so the second fetch reaches the server
        // and stores the config.
        shadowOf(cm).setActiveNetworkInfo(network);
        retry.findViewById(R.id.tv_save).performClick();
        homeStarted(splash);
        assertEquals("fb-banner-stand-in", settings.prefs.getString("banner_fb", null));
    }

    @Test
    public void nonJsonConfigShowsServerProblemAndGoesHome() throws Exception {
        // A non-JSON body fails to parse; the splash shows PROBLEM as a toast and still goes on to
        // Home.
        write("config/" + PKG + ".json", "<html>Service Unavailable</html>");
        Nigeria_SplashActivity splash = splash();
        idleUntil(() -> PROBLEM.equals(ShadowToast.getTextOfLatestToast()));
        homeStarted(splash);
    }

    @Test
    public void homeListsServerNotificationsAndRejectsBadAnswer() throws Exception {
        Nigeria_HomeActivity home = Robolectric.buildActivity(Nigeria_HomeActivity.class).setup().get();
        ViewGroup list = home.notificationRecycler;
        // Home requests notifications when it is created; the server data holds three, so the list
        // fills to three rows.
        idleUntil(() -> list.getChildCount() == 3);
        assertEquals("Welcome! Spin the wheel every day for free coins.",
                text(list.getChildAt(0).findViewById(R.id.tv_notification)));
        assertEquals("Withdrawals open from 500 coins.", text(list.getChildAt(2).findViewById(R.id.tv_notification)));
        // Feeds an answer without the expected notification fields straight to the listener, which
        // must toast PROBLEM.
        new NotificationResponseListener(home).onResponse("{\"status\":\"down\"}");
        assertEquals(PROBLEM, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resolveUrlSwapsOnlySchemeHostAndPort() {
        // Keeps the address set by setUp so it can be restored after the property is cleared
        // below.
        String before = System.getProperty("wheelgame.server");
        try {
            // With the property set, only scheme, host and port are replaced; the path and the
            // query stay as they were.
            System.setProperty("wheelgame.server", "http://127.0.0.1:9");
            assertEquals("http://127.0.0.1:9/store/apps/details?id=x&hl=en",
                    RequestManager.resolveUrl("https://play.google.com/store/apps/details?id=x&hl=en"));
            // Without the property the url comes back unchanged.
            System.clearProperty("wheelgame.server");
            assertEquals("http://203.0.113.10:4321/a.php", RequestManager.resolveUrl("http://203.0.113.10:4321/a.php"));
        } finally {
            if (before != null) {
                System.setProperty("wheelgame.server", before);
            }
        }
    }
}
