/*
 * Behaves as a plain Button. Its constructors cover creation in code and XML inflation, passing
 * the attributes on to Button unchanged.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button drawn by its background image, with its word as android:text.
 */
public class HMImageButton extends Button {

    public HMImageButton(Context context) {
        super(context);
    }

    public HMImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
