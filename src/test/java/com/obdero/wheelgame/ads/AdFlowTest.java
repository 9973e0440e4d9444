/*
 * Exercises the ad flow of the home and game screens: which interstitial networks AdManager tries,
 * which banner and native views land in layouts, and whether each Home button still opens exactly
 * one screen. ids() sets the static provider and ad ids on AdManager for each case, and they are
 * cleared before and after each test. drain() runs the main looper so posted ad callbacks, and any
 * fall-back they trigger, finish before the asserts.
 */
package com.obdero.wheelgame.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.obdero.wheelgame.AppTestSupport;
import com.obdero.wheelgame.activity.*;
import com.playgame.wheelgame.spinwheel.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Runs both before and after each test, so static ad state never leaks between tests or into
     * other classes.
     */
    @Before
    @After
    public void reset() {
        AppTestSupport.resetAds();
    }

    /**
     * One id string serves every format of a network: banner, interstitial and native for
     * Facebook, and banner, interstitial and MREC for AppLovin.
     */
    static void ids(String provider, String facebook, String appLovin) {
        AdManager.providerName = provider;
        AdManager.facebookBannerId = AdManager.facebookInterstitialId = AdManager.facebookNativeId = facebook;
        AdManager.applovinBannerId = AdManager.applovinInterstitialId = AdManager.applovinMrecId = appLovin;
    }

    /** Runs the due main-looper tasks; an endless fall-back fails it. */
    static void drain() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The limit of 30 tasks turns a fall-back that keeps rescheduling itself into a failure
        // instead of a hang. The check runs before each task, so at most 30 run.
        for (int n = 0; !looper.isIdle(); n++) {
            assertTrue("ad calls never end", n < 30);
            looper.runOneTask();
        }
    }

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        drain();
        return activity;
    }

    /** Home's AdManager, noting each interstitial network tried. */
    static List<String> watch(Nigeria_HomeActivity home) {
        List<String> tried = new ArrayList<>();
        // Replaces home's adHelper, so button clicks go through this recording subclass. Each
        // override notes its network before delegating, which keeps the list in the order the
        // attempts were made.
        home.adHelper = new AdManager(home, home.navigationListener) {
            @Override
            public void showFacebookInterstitial(String p, int c, String a, String v, LoaderDialog l) {
                tried.add("facebook");
                super.showFacebookInterstitial(p, c, a, v, l);
            }

            @Override
            public void showAppLovinInterstitial(String p, int c, String a, String v, LoaderDialog l) {
                tried.add("applovin");
                super.showAppLovinInterstitial(p, c, a, v, l);
            }
        };
        return tried;
    }

    /** Clicks a Home button: the loader shows, the ad path runs, then one screen opens. */
    static String open(Nigeria_HomeActivity home, int button) {
        home.findViewById(button).performClick();
        // The latest dialog must be the loader, recognised by its title view, before the ad path
        // runs.
        Dialog loader = ShadowDialog.getLatestDialog();
        assertNotNull(loader.findViewById(R.id.title));
        drain();
        assertFalse(loader.isShowing());
        // Reading the next started activity twice checks that exactly one screen opened, not one
        // per ad attempt.
        String opened = shadowOf(home).getNextStartedActivity().getComponent().getShortClassName();
        assertNull(shadowOf(home).getNextStartedActivity());
        return opened;
    }

    static void assertFacebookNative(LinearLayout layout) {
        assertEquals(1, layout.getChildCount());
        assertNotNull(layout.getChildAt(0).findViewById(R.id.tv_native_ad_title));
    }

    @Test
    public void homeButtonsOpenTheirScreenAfterTheInterstitial() {
        Nigeria_HomeActivity home = start(Nigeria_HomeActivity.class);
        List<String> tried = watch(home);
        ids("facebook", "f", "a");
        int[] buttons = {R.id.linearspintowin, R.id.linearscratchcard, R.id.lly_history, R.id.lly_record};
        String[] screens = {"Nigeria_SpinnerAtivity", "Nigeria_ScratchesActivity", "Nigeria_HistoryActivity", "Nigeria_WithdrawActivity"};
        for (int i = 0; i < 4; i++) {
            tried.clear();
            assertTrue(open(home, buttons[i]).endsWith(screens[i]));
            // With facebook as provider, Facebook is tried first and then AppLovin once, and only
            // after that does the screen open.
            assertEquals(List.of("facebook", "applovin"), tried);
        }
    }

    @Test
    public void interstitialFallsBackOnceAndGoesOnWithoutIds() {
        Nigeria_HomeActivity home = start(Nigeria_HomeActivity.class);
        List<String> tried = watch(home);
        // provider, facebook id, AppLovin id, networks tried
        String[][] cases = {{"admob", "f", "a", "applovin facebook"}, {"admob", "f", "", "facebook"},
                {"facebook", "", "a", "applovin"}, {"facebook", "", "", ""}, {"admob", "", "", ""}, {"", "f", "a", ""}};
        // For example, admob as provider with both ids tries AppLovin then Facebook. A facebook
        // provider with no Facebook id goes straight to AppLovin. With no ids, or an empty
        // provider, no network is tried, yet History still opens.
        for (String[] c : cases) {
            ids(c[0], c[1], c[2]);
            tried.clear();
            assertTrue(open(home, R.id.lly_history).endsWith("Nigeria_HistoryActivity"));
            assertEquals(c[3], String.join(" ", tried));
        }
    }

    @Test
    public void bannersEndWithTheOtherNetworkAfterNoFill() {
        ids("facebook", "f", "a");
        for (Class<? extends Activity> screen : List.of(Nigeria_HomeActivity.class, Nigeria_HistoryActivity.class, Nigeria_WithdrawActivity.class)) {
            // Each screen's banner slot ends with a single AppLovin MaxAdView; the Facebook
            // attempt leaves no view behind.
            LinearLayout banner = start(screen).findViewById(R.id.lin_bannerview);
            assertEquals(1, banner.getChildCount());
            assertTrue(banner.getChildAt(0) instanceof MaxAdView);
        }
    }

    @Test
    public void exitDialogAndGameScreensShowTheFacebookNative() {
        ids("facebook", "f", "");
        Nigeria_HomeActivity home = start(Nigeria_HomeActivity.class);
        home.onBackPressed();
        // The exit dialog is captured before draining, because its native ad is placed only once
        // the looper runs.
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        drain();
        assertFacebookNative(exit.findViewById(R.id.linear_nativead_layout));
        exit.findViewById(R.id.button_no).performClick();
        assertFalse(exit.isShowing());
        // No closes the dialog but keeps Home running; Yes on a fresh dialog finishes the
        // activity.
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(home.isFinishing());
        assertFacebookNative(start(Nigeria_SpinnerAtivity.class).nativeAdLayout);
        assertFacebookNative(start(Nigeria_ScratchesActivity.class).nativeAdLayout);
    }

    /** Records the simple class name of every view placed in it. */
    static LinearLayout recorder(Activity activity, List<String> placed) {
        // ViewGroup calls onViewAdded for every addView, so this subclass sees each view an ad
        // loader places.
        return new LinearLayout(activity) {
            @Override
            public void onViewAdded(View child) {
                placed.add(child.getClass().getSimpleName());
            }
        };
    }

    @Test
    public void bannerAndNativeFallBackOnceEachWay() {
        Nigeria_HomeActivity home = start(Nigeria_HomeActivity.class);
        // With both ids and facebook as provider, the banner places AdView then MaxAdView, and the
        // native places only a MaxAdView; admob reverses the banner order. A Facebook id alone
        // places only AdView. With no ids nothing is placed and the native callback never runs.
        String[][] cases = {
                // provider, facebook id, AppLovin id, banners placed, natives placed, native results
                {"facebook", "f", "a", "AdView MaxAdView", "MaxAdView", "google"},
                {"admob", "f", "a", "MaxAdView AdView", "MaxAdView", "facebook"},
                {"facebook", "f", "", "AdView", "", "facebook"},
                {"admob", "", "", "", "", ""}};
        for (String[] c : cases) {
            ids(c[0], c[1], c[2]);
            List<String> banners = new ArrayList<>(), natives = new ArrayList<>(), results = new ArrayList<>();
            home.adHelper.loadBanner(recorder(home, banners));
            // Collects the network named in each native result.
            home.adHelper.loadNativeAd(home, recorder(home, natives), (loaded, network) -> results.add(network));
            drain();
            assertEquals(c[3], String.join(" ", banners));
            assertEquals(c[4], String.join(" ", natives));
            assertEquals(c[5], String.join(" ", results));
        }
    }
}
