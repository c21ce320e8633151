// A stand-in for the chart library's easing options (replacement; only what the app calls).
package com.github.mikephil.charting.animation;

public class Easing {
    /**
     * Only one option here; the library offers many easings.
     */
    public enum EasingOption {
        EaseInOutQuad
    }
}
