package com.bralevex.ayushman;

/**
 * Defaults shared by the DiscreteScrollView carousels.
 */
public class DiscreteScrollViewOptions {
    private static final int TRANSITION_TIME_MILLIS = 150;

    public static int getTransitionTime() {
        return TRANSITION_TIME_MILLIS;
    }
}
