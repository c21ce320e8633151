/*
 * Adds nothing to EditText. The two constructors let it be created in code or inflated from layout
 * XML.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text boxes of the login screen.
 */
public class HMEditText extends EditText {

    public HMEditText(Context context) {
        super(context);
    }

    public HMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
