package com.obdero.wheelgame.sheet;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obdero.wheelgame.binding.SheetBinding;

/**
 * Holds a reference to the bottom sheet behavior.
 */

public class BottomSheetHolder implements SheetBinding {

  /**
   * The only state of this binding; it is set once in the constructor.
   */
  public final BottomSheetBehavior behavior;

  public BottomSheetHolder(BottomSheetBehavior behavior) {
    this.behavior = behavior;
  }
}
