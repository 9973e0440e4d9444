package com.obdero.wheelgame.binding;

/**
 * Marks an object that holds the bottom sheet it is bound to.
 */
public interface SheetBinding {
}
