package com.obdero.wheelgame.ads;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

/**
 * State of a loading dialog; finishLoader closes it.
 */
public class LoaderDialog {
    public TextView titleView;
    public Dialog dialog;
    /**
     * Defaults to true; showInterstitial sets it to false before building the dialog.
     */
    public boolean cancelable = true;
    public Activity activity;
    public String message;

    public LoaderDialog(Activity activity) {
            this.activity = activity;
    }

    /**
     * A second call skips dismiss because isShowing is then false.
     */
    public void finishLoader() {
        // The dialog is only created when the loader was shown
        if (titleView != null) {
            titleView.setText("Done");
        }
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
    }
}
