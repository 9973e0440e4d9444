package com.obdero.wheelgame.slide;

/**
 * Receives how far the bottom sheet has slid.
 */
public interface SheetSlideCallback {
    void onSlide(float offset);
}
