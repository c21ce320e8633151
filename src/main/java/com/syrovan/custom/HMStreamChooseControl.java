/*
 * Keeps all of the parent control's icon and attribute handling and adds only a way to replace the
 * label text.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The live-view button that shows the current stream quality and opens the choice.
 */
public class HMStreamChooseControl extends HMNewVideoControl {

    public HMStreamChooseControl(Context context) {
        this(context, null);
    }

    public HMStreamChooseControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStreamText(String text) {
        // Overwrites the label that was set from android:text.
        labelText.setText(text);
    }
}
