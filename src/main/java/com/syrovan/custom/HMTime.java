/*
 * A horizontal layout holding the two NumberPicker wheels from hm_time, limited to 0–23 and 0–59.
 * This class is the formatter of both wheels, so every value shows as two digits. setTime parses
 * text into the wheels, and getTime builds the same two-digit text back from them.
 */
package com.syrovan.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.syrovan.client.yun.R;

import java.util.Locale;

/**
 * A time of day, "HH:mm", chosen with an hour and a minute wheel.
 */
public class HMTime extends LinearLayout implements NumberPicker.Formatter {

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;

    public HMTime(Context context) {
        this(context, null);
    }

    public HMTime(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.hm_time, this, true);
        hourPicker = (NumberPicker) findViewById(R.id.hm_time_hour);
        minutePicker = (NumberPicker) findViewById(R.id.hm_time_minute);
        hourPicker.setMinValue(0);
        hourPicker.setMaxValue(23);
        minutePicker.setMinValue(0);
        minutePicker.setMaxValue(59);
        hourPicker.setFormatter(this);
        minutePicker.setFormatter(this);
        // Blocking descendant focus keeps the pickers' own text fields from taking focus, so the
        // values change only by turning the wheels.
        hourPicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        minutePicker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    /** "HH:mm"; a text that is not a time leaves the wheels as they are. */
    public void setTime(String time) {
        if (time == null) {
            return;
        }
        // For example, " 7:05 " splits into "7" and "05", which gives 7 and 5.
        String[] parts = time.trim().split(":");
        // Text without a colon makes parts[1] throw ArrayIndexOutOfBoundsException, and non-digits
        // throw NumberFormatException. Both are RuntimeExceptions and are caught below.
        try {
            int hour = Integer.parseInt(parts[0].trim());
            int minute = Integer.parseInt(parts[1].trim());
            // Out-of-range values such as 24:00 are ignored, not clamped. Both wheels change
            // together or neither changes.
            if (hour >= 0 && hour <= 23 && minute >= 0 && minute <= 59) {
                hourPicker.setValue(hour);
                minutePicker.setValue(minute);
            }
        } catch (RuntimeException e) {
            // not a time: unchanged
        }
    }

    public String getTime() {
        // For example, hour 7 and minute 5 give "07:05".
        return format(hourPicker.getValue()) + ":" + format(minutePicker.getValue());
    }

    @Override
    public String format(int value) {
        // Locale.US keeps ASCII digits whatever the device locale is.
        return String.format(Locale.US, "%02d", value);
    }
}
