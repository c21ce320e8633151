/*
 * Lets the user pick a date range and returns it as two millisecond times. onCreate limits the
 * calendar to the last year through today and preselects the incoming times that fall in that
 * window. onClick checks that something is picked and that the day count is within maxSelectCount.
 * It then returns the first day's start and the last day's 23:59.
 */
package com.syrovan.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.utility.HMActivity;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 选择日期: a range calendar from one year ago to today, opened on the extras startTime and
 * endTime. Confirm returns RESULT_OK with startTime (first day 00:00) and endTime (last day
 * 23:59); more days than the extra maxSelectCount (0 = no limit) are refused.
 */
public class SelectTimeActivity extends HMActivity implements View.OnClickListener {

    CalendarPickerView calendarView;
    /**
     * The number of days allowed; 0, the default when the extra is missing, means no limit.
     */
    long maxSelectCount;

    @Override
    public final void initViews() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time_activity);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);

        Intent intent = getIntent();
        maxSelectCount = intent.getLongExtra("maxSelectCount", 0);
        Calendar lastYear = Calendar.getInstance();
        // The earliest selectable date is the same instant one year back.
        lastYear.add(Calendar.YEAR, -1);
        Calendar nextDay = Calendar.getInstance();
        // The calendar's upper bound is exclusive, so one day past now keeps today selectable.
        nextDay.add(Calendar.DAY_OF_MONTH, 1);

        List<Date> selected = new ArrayList<Date>();
        long[] times = {intent.getLongExtra("startTime", 0), intent.getLongExtra("endTime", 0)};
        for (long time : times) {
            // Dates outside the calendar are left out; the calendar refuses them.
            if (time >= lastYear.getTimeInMillis() && time < nextDay.getTimeInMillis()) {
                // A missing extra gives 0, which is far outside the window and so is skipped.
                selected.add(new Date(time));
            }
        }
        calendarView = (CalendarPickerView) findViewById(R.id.calendar_view);
        calendarView.init(lastYear.getTime(), nextDay.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE)
                .withSelectedDates(selected);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_confirm) {
            finish();
            return;
        }
        List<Date> dates = calendarView.getSelectedDates();
        if (dates == null || dates.isEmpty()) {
            Toast.makeText(this, R.string.patrol_no_date, Toast.LENGTH_SHORT).show();
            return;
        }
        // In RANGE mode every day in the range is listed, so a 3-day range has size 3; with
        // maxSelectCount 2 it is refused.
        if (maxSelectCount > 0 && dates.size() > maxSelectCount) {
            Toast.makeText(this, getString(R.string.patrol_too_many_days, maxSelectCount), Toast.LENGTH_SHORT).show();
            return;
        }
        // The first selected date is the range's start, as picked in the calendar.
        long startTime = dates.get(0).getTime();
        // 一天减去一分钟
        long endTime = dates.get(dates.size() - 1).getTime() + (24 * 60 * 60) * 1000 - 60 * 1000;
        setResult(RESULT_OK, new Intent().putExtra("startTime", startTime).putExtra("endTime", endTime));
        finish();
    }
}
