/*
 * When run, asks the splash activity's ad manager for an interstitial, reaching the activity
 * through the stored version check task.
 */
package com.obdero.wheelgame.listeners;

import com.obdero.wheelgame.activity.Nigeria_SplashActivity;

public class SplashAdRunnable implements Runnable {
    public final Nigeria_SplashActivity.VersionCheckTask parent;


    public SplashAdRunnable(Nigeria_SplashActivity.VersionCheckTask versionCheckTask) {
        this.parent=versionCheckTask;
    }

    @Override
    public void run() {
        parent.activity.adManager.showInterstitial(0, "", "", true);
    }
}
