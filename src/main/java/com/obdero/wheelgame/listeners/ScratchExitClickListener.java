package com.obdero.wheelgame.listeners;

import android.app.AlertDialog;
import android.view.View;

import com.obdero.wheelgame.activity.Nigeria_ScratchesActivity;

public class ScratchExitClickListener implements View.OnClickListener{
    public final Nigeria_ScratchesActivity.ScratchDialogHandler parent;
    public final AlertDialog dialog;

    public ScratchExitClickListener(Nigeria_ScratchesActivity.ScratchDialogHandler parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    /**
     * Closes the dialog first, then finishes the activity that owns the scratch dialog handler.
     */
    @Override
    public final void onClick(final View view) {
        dialog.dismiss();
        parent.activity.finish();

    }

}
