/*
 * A clickable vertical button that inflates an icon-and-label layout into itself. The constructor
 * fills both parts from the standard src and text attributes. The three setCallback overloads
 * attach click, long-click or touch listeners to the whole control, not to its children. setActive
 * drives only the selected state, which is the one piece of state the control changes after
 * construction.
 */
package com.syrovan.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * A button of the live-view bar: an icon (android:src) over a word (android:text). It is lit
 * while its function runs, i.e. after setActive(false).
 */
public class HMNewVideoControl extends LinearLayout {

    /**
     * The position in this array is the index read from the TypedArray below: 0 is the drawable
     * and 1 is the text.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    /**
     * Package-visible so that HMStreamChooseControl can replace the label after construction.
     */
    final TextView labelText;

    public HMNewVideoControl(Context context) {
        this(context, null);
    }

    public HMNewVideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        setBackgroundResource(R.drawable.control_background);
        LayoutInflater.from(context).inflate(R.layout.hm_video_control, this, true);
        ImageView icon = (ImageView) findViewById(R.id.hm_control_icon);
        labelText = (TextView) findViewById(R.id.hm_control_label);
        // With a null attrs, which the one-argument constructor passes, the array holds no values.
        // The icon then keeps the layout's own visibility and the label gets no text.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable src = a.getDrawable(0);
        if (src != null) {
            icon.setImageDrawable(src);
            // The icon is made visible only when a drawable was given.
            icon.setVisibility(View.VISIBLE);
        }
        labelText.setText(a.getText(1));
        // The TypedArray must be recycled after use, so this happens only after both values have
        // been read.
        a.recycle();
    }

    public void setCallback(View.OnClickListener listener) {
        setOnClickListener(listener);
    }

    public void setCallback(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    /** Sees every touch before the click handling (which still runs if it returns false). */
    public void setCallback(View.OnTouchListener listener) {
        setOnTouchListener(listener);
    }

    /** true: the function is off and can be started; false: it runs (the control is lit). */
    public void setActive(boolean active) {
        // Inverted: setActive(true) clears the selected state and setActive(false) sets it.
        setSelected(!active);
    }
}
