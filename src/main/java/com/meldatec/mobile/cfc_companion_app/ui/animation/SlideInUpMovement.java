/*
 * Preset for SlideDirection.SLIDE_IN_UP: one -2000 offset, the rest zero.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

public class SlideInUpMovement extends SlideMovement {
    public SlideInUpMovement() {
        super(0, 0.0f, -2000.0f, 0.0f);
    }
}
