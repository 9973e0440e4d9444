package com.obdero.wheelgame.viewaction;

import android.view.View;

/**
 * An action performed on a view; returns true when it was handled.
 */
public interface ViewClickListener {

    boolean perform(View view, Arguments arguments);

    /**
     * Extra information passed with an action; the sheet actions need none.
     */
    class Arguments {
    }
}
