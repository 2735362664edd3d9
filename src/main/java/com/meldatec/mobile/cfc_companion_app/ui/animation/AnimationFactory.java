/*
 * Builds a TranslateAnimation from the offsets of a SlideDirection's movement; each of the four
 * reads creates a new movement instance.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

import android.view.animation.TranslateAnimation;

public class AnimationFactory {

    public static TranslateAnimation createSlideAnimation(SlideDirection slideDirection) {
        return new TranslateAnimation(slideDirection.createMovement().getFromXDelta(), slideDirection.createMovement().getToXDelta(), slideDirection.createMovement().getFromYDelta(), slideDirection.createMovement().getToYDelta());
    }
}
