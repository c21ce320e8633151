// A stand-in for the chart library's description label (replacement; only what the app calls).
package com.github.mikephil.charting.components;

public class Description {
    /**
     * Never drawn here, enabled or not.
     */
    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
