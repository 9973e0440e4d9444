package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_SplashActivity;

public class SplashRateClickListener  implements View.OnClickListener{
        public final Nigeria_SplashActivity.VersionCheckTask parent;
        public final AlertDialog dialog;

        public SplashRateClickListener(Nigeria_SplashActivity.VersionCheckTask parent, AlertDialog dialog) {
            this.parent = parent;
            this.dialog = dialog;
        }

        @Override
        public  void onClick(View view) {
            dialog.dismiss();
            parent.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + parent.activity.getPackageName())));
        }

}
