package com.obdero.wheelgame.sheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.obdero.wheelgame.viewaction.ViewClickListener;

/**
 * Passes the stored value to the bottom sheet behavior when the action is performed.
 */

public class BottomSheetItemClickListener implements ViewClickListener {

  public final BottomSheetBehavior behavior;
  /**
   * Fixed at construction, so this listener passes the same value every time.
   */
  public final int position;

  public BottomSheetItemClickListener(BottomSheetBehavior behavior, int position)
  {
    this.behavior = behavior;
    this.position = position;
  }

  @Override
  public boolean perform(View v, ViewClickListener.Arguments info) {
    // The action is always reported as handled, whatever setState does with the position.
    behavior.setState(position);
    return true;
  }
}
