/*
 * Shows an interstitial through the splash activity's ad manager when run; it holds the version
 * check task only to reach that activity.
 */
package com.obdero.wheelgame.listeners;

import com.obdero.wheelgame.activity.Nigeria_SplashActivity;

public class SplashAdDelayRunnable implements Runnable {
    public final Nigeria_SplashActivity.VersionCheckTask parent;

    public SplashAdDelayRunnable(Nigeria_SplashActivity.VersionCheckTask versionCheckTask) {
        this.parent = versionCheckTask;
    }

    @Override
    public void run() {
        parent.activity.adManager.showInterstitial(0, "", "", true);
    }
}
