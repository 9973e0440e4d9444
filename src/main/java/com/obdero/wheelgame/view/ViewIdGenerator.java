package com.obdero.wheelgame.view;

import android.view.View;

/** Ids for views made in code. */
public class ViewIdGenerator {
    /** A fresh view id on each call. */
    public static int generate() {
        return View.generateViewId();
    }
}
