// A stand-in for the chart library's legend (replacement; only what the app calls). The pie chart
// draws it as a row of colour boxes with labels under the pie when it is enabled.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendHorizontalAlignment { CENTER }
    public enum LegendVerticalAlignment { BOTTOM }
    public enum LegendOrientation { HORIZONTAL }
    public enum LegendDirection { LEFT_TO_RIGHT }

    public boolean enabled = true;
    /**
     * These four settings are never read, and the chart always draws a centred horizontal row
     * below the pie, where the library honours them.
     */
    LegendHorizontalAlignment horizontalAlignment = LegendHorizontalAlignment.CENTER;
    LegendVerticalAlignment verticalAlignment = LegendVerticalAlignment.BOTTOM;
    LegendOrientation orientation = LegendOrientation.HORIZONTAL;
    LegendDirection direction = LegendDirection.LEFT_TO_RIGHT;
    boolean drawInside;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }

    public void setDrawInside(boolean drawInside) {
        this.drawInside = drawInside;
    }

    public void setDirection(LegendDirection direction) {
        this.direction = direction;
    }
}
