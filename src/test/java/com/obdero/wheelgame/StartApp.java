/*
 * Walks the app from the splash screen to Home against a fresh StandInServer and prints what it
 * sees instead of asserting. The intent the splash started is handed to the Home activity, so Home
 * sees what the splash sent. After Home's notification list fills, it prints the started screen,
 * the three balance fields and every notification text.
 */
package com.obdero.wheelgame;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.obdero.wheelgame.activity.Nigeria_HomeActivity;
import com.obdero.wheelgame.activity.Nigeria_SplashActivity;
import com.playgame.wheelgame.spinwheel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StandInServer;

/**
 * Starts the app on Robolectric against the stand-in server, from the launcher screen to Home,
 * and prints what Home shows. Run: mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = AppTestSupport.startServer();
        Nigeria_SplashActivity splash = Robolectric.buildActivity(Nigeria_SplashActivity.class).setup().get();
        // peek leaves the started intent queued, so getNextStartedActivity can take it on the next
        // line.
        AppTestSupport.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash started " + intent.getComponent().getShortClassName());
        Nigeria_HomeActivity home = Robolectric.buildActivity(Nigeria_HomeActivity.class, intent).setup().get();
        // Home's list fills only after its request answers, so printing waits for at least one
        // row.
        AppTestSupport.idleUntil(() -> home.notificationRecycler.getChildCount() > 0);
        System.out.println("Balance: " + text(home, R.id.tv_total_coins) + " coins,"
                + text(home, R.id.txt_total_rupee) + "," + text(home, R.id.txt_total_dollar));
        for (int i = 0; i < home.notificationRecycler.getChildCount(); i++) {
            System.out.println("Notification: "
                    + ((TextView) home.notificationRecycler.getChildAt(i).findViewById(R.id.tv_notification)).getText());
        }
        server.stop();
    }

    /**
     * Reads the text of one view of Home by id.
     */
    static CharSequence text(Nigeria_HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText();
    }
}
