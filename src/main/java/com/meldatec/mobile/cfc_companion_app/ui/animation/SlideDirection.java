/*
 * Maps each slide direction to a movement class and creates a new instance of it by reflection on
 * every createMovement call.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

public enum SlideDirection {

    SLIDE_IN_LEFT(SlideInLeftMovement.class),
    SLIDE_IN_UP(SlideInUpMovement.class),
    SLIDE_OUT_RIGHT(SlideOutRightMovement.class),
    SLIDE_IN_DOWN(SlideInDownMovement.class);

    private Class movementClass;

    SlideDirection(Class cls) {
        this.movementClass = cls;
    }

    public SlideMovement createMovement() {
        SlideMovement movement;
        try {
            // Needs an accessible no-argument constructor. Any failure is rethrown as an Error,
            // which ordinary Exception handlers do not catch.
            movement = (SlideMovement) this.movementClass.newInstance();
        } catch (Exception e) {
            throw new Error("Can not init base movement class instance");
        }
        return movement;
    }
}
