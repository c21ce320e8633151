/*
 * pick remembers the target field, seeds one shared Calendar from the field's text and opens a
 * date dialog. onDateSet sets the date and opens a 24-hour time dialog seeded from the same
 * calendar. onTimeSet sets the hour and minute and writes the formatted result back to the field.
 * The calls must come in this order, because each later step reads the target and calendar that
 * the earlier steps set.
 */
package com.syrovan.playback;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a date, then a time, starting from the field's own text, and writes the result back as
 * "yyyy-MM-dd HH:mm".
 */
final class PickerHelper implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    final DateTimePickerActivity activity;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private final Calendar calendar = Calendar.getInstance();
    private EditText target;    // 正在编辑的时间框

    PickerHelper(DateTimePickerActivity activity) {
        this.activity = activity;
    }

    final void pick(EditText edit) {
        target = edit;
        try {
            calendar.setTime(format.parse(edit.getText().toString()));
        } catch (ParseException e) {
            // Empty or unreadable text starts the dialogs at the current time.
            calendar.setTimeInMillis(System.currentTimeMillis());
        }
        new DatePickerDialog(activity, this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        // Seconds and milliseconds from the seed are kept but not shown, because the format stops
        // at minutes.
        calendar.set(year, month, day);
        new TimePickerDialog(activity, this, calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), true).show();
    }

    @Override
    public void onTimeSet(TimePicker view, int hour, int minute) {
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        target.setText(format.format(calendar.getTime()));
    }
}
