/*
 * Preset for SlideDirection.SLIDE_IN_LEFT: one -2000 offset, the rest zero.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

public class SlideInLeftMovement extends SlideMovement {
    public SlideInLeftMovement() {
        super(-2000.0f, 0.0f, 0.0f, 0.0f);
    }
}
