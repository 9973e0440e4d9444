// Stand-in for Material's BottomSheetBehavior (not on Maven Central); keeps only the
// members the sheet helpers use, under the shrunk names they call.
package com.google.android.material.bottomsheet;

import com.obdero.wheelgame.slide.SheetSlideCallback;

public class BottomSheetBehavior {
    /** The sheet's state, set through J. */
    public int state;
    /** The slide callback; null when none is set. */
    public SheetSlideCallback j_2;

    /** Sets the sheet's state. */
    public void J(int state) {
        this.state = state;
    }
}
