// Stand-in for Material's BottomSheetBehavior (not on Maven Central); keeps only the
// members the sheet helpers use.
package com.google.android.material.bottomsheet;

import com.obdero.wheelgame.slide.SheetSlideCallback;

public class BottomSheetBehavior {
    /** The sheet's state, set through setState. */
    public int state;
    /** The slide callback; null when none is set. */
    public SheetSlideCallback slideCallback;

    /** Sets the sheet's state. */
    public void setState(int state) {
        this.state = state;
    }
}
