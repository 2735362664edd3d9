/*
 * Preset for SlideDirection.SLIDE_OUT_RIGHT: one 2000 offset, the rest zero.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

public class SlideOutRightMovement extends SlideMovement {
    public SlideOutRightMovement() {
        super(0.0f, 2000.0f, 0.0f, 0.0f);
    }
}
