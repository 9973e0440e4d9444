/*
 * Closes the given dialog when its view is clicked; the activity argument is accepted but not
 * stored, so the listener keeps nothing but the dialog.
 */
package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_SpinnerAtivity;

public class DismissClickListener  implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissClickListener(Nigeria_SpinnerAtivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
    }

}
