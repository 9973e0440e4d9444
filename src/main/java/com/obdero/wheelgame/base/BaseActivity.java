package com.obdero.wheelgame.base;

import android.app.Activity;

/**
 * Base of every screen. A screen that overrides onBackPressed still reaches the platform's
 * back handling, which finishes the screen, through backPressedDispatcher.
 */
public class BaseActivity extends Activity {
    public final BackPressedDispatcher backPressedDispatcher = new BackPressedDispatcher();

    public class BackPressedDispatcher {
        public void onBackPressed() {
            BaseActivity.super.onBackPressed();
        }
    }
}
