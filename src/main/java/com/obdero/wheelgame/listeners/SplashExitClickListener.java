/*
 * Closes the splash dialog and quits: finish ends the splash activity, and finishAffinity also
 * finishes the activities below it in the same task that share its affinity.
 */
package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_SplashActivity;

public class SplashExitClickListener  implements View.OnClickListener{

        public final Nigeria_SplashActivity.VersionCheckTask parent;
        public final AlertDialog dialog;

        public SplashExitClickListener(Nigeria_SplashActivity.VersionCheckTask parent, AlertDialog dialog) {
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
            parent.activity.finish();
            parent.activity.finishAffinity();
        }

}
