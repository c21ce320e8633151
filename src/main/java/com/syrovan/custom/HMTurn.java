/*
 * A horizontal layout from hm_turn with minus and plus buttons around a value text, and this class
 * is the click listener of both buttons. speed is the only state. Every change goes through
 * setSpeed, which keeps it within MIN_SPEED to MAX_SPEED.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * A speed chooser, "− 5 +": the value stays between MIN_SPEED and MAX_SPEED. Each change made
 * with the buttons calls the listener.
 */
public class HMTurn extends LinearLayout implements View.OnClickListener {

    public static final int MIN_SPEED = 1;
    public static final int MAX_SPEED = 10;

    private final TextView valueText;
    private int speed;
    private ConfirmCallback listener;

    public HMTurn(Context context) {
        this(context, null);
    }

    public HMTurn(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.hm_turn, this, true);
        valueText = (TextView) findViewById(R.id.hm_turn_value);
        findViewById(R.id.hm_turn_minus).setOnClickListener(this);
        findViewById(R.id.hm_turn_plus).setOnClickListener(this);
        // Starts in the middle of the range. No listener can be set yet, so none is called.
        setSpeed(5);
    }

    /** Shows the speed, brought within the bounds; the listener is not called. */
    public void setSpeed(int speed) {
        this.speed = Math.max(MIN_SPEED, Math.min(MAX_SPEED, speed));
        valueText.setText(String.valueOf(this.speed));
    }

    /**
     * The current value as text, for example "5".
     */
    public String getValue() {
        return String.valueOf(speed);
    }

    public void setOnTurnChangeListener(ConfirmCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        int old = speed;
        // Any view other than the plus button counts as minus.
        setSpeed(v.getId() == R.id.hm_turn_plus ? speed + 1 : speed - 1);
        // At a bound the clamp leaves speed unchanged, for example plus at 10, so the listener is
        // not called.
        if (speed != old && listener != null) {
            listener.onConfirm();
        }
    }
}
