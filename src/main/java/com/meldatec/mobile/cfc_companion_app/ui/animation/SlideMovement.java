/*
 * Holds an immutable set of start and end offsets on both axes, fixed at construction and read
 * back through getters; it does no work of its own.
 */
package com.meldatec.mobile.cfc_companion_app.ui.animation;

/**
 * The four deltas of a TranslateAnimation, in pixels.
 */
public class SlideMovement {
    private final float fromXDelta;
    private final float toXDelta;
    private final float fromYDelta;
    private final float toYDelta;

    /**
     * Argument order is X from, X to, Y from, Y to, grouped by axis rather than by start and end.
     */
    public SlideMovement(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        this.fromXDelta = fromXDelta;
        this.toXDelta = toXDelta;
        this.fromYDelta = fromYDelta;
        this.toYDelta = toYDelta;
    }

    public float getFromXDelta() {
        return fromXDelta;
    }

    public float getToXDelta() {
        return toXDelta;
    }

    public float getFromYDelta() {
        return fromYDelta;
    }

    public float getToYDelta() {
        return toYDelta;
    }
}
