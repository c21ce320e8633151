/*
 * Shows per-day in and out counts as a chart for a chosen device and date range. onCreate builds
 * the day list with pickDateRange, finds the views and calls loadData, which shows the loading
 * view and starts LoadStatsTask on a thread. showStats lays results over selectedDates and
 * rebuilds the chart and totals. Picking another device or range in the child activities updates
 * selectedSn or startTime and endTime through onActivityResult and reloads; pickDateRange
 * rederives selectedDates and endTime so the three stay consistent.
 */
package com.syrovan.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.StatisticsChartBuilder;
import com.syrovan.utility.AppVersionHelper;
import com.syrovan.utility.HMActivity;
import com.syrovan.webservice.PageInfo;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VcaActivity extends HMActivity implements View.OnClickListener {
    long endTime = System.currentTimeMillis();
    /**
     * Six days back from now, so together with today the range covers seven days; 1000*60*60*24*6
     * is 518,400,000 ms, within int range.
     */
    long startTime = endTime - 1000 * 60 * 60 * 24 * (6);//默认查最近一周
    String selectedSn = "";
    /**
     * Last loaded entries, kept so a null result can redraw them.
     */
    ArrayList<PageInfo> stats = new ArrayList<PageInfo>();
    private TextView deviceText;
    private TextView timeText;
    private CheckBox inBox;
    private CheckBox outBox;
    View loadingView;
    private RelativeLayout chartContainer;

    /**
     * Sums over every loaded entry, including entries matched to no selected day.
     */
    int totalIn;
    int totalOut;
    private TextView totalText;

    @Override
    public final void initViews() {
    }

    private void loadData() {
        loadingView.setVisibility(View.VISIBLE);
        new Thread(new LoadStatsTask(this)).start();
    }

    // A null result redraws the chart with the stats already loaded
    void showStats(List<PageInfo> result) {
        if (result != null) {
            // Previous entries and totals are replaced, not merged.
            stats.clear();
            totalIn = 0;
            totalOut = 0;
            for (int i = 0; i < result.size(); i++) {
                PageInfo stat = result.get(i);
                stats.add(stat);
                totalIn += stat.inCount;
                totalOut += stat.outCount;
            }
        }

        // One x-axis slot per selected day, labelled with the day of the month.
        double[] inCounts = new double[selectedDates.size()];
        double[] outCounts = new double[selectedDates.size()];
        String[] xValue = new String[selectedDates.size()];
        // stats are matched to the selected days in order; days without an entry count as zero
        int statIndex = 0;
        // Example: days 1, 2 and 3 with entries for days 1 and 3. Day 1 matches entry 0; day 2
        // checks entry 1 (day 3) and gets zeros; day 3 matches entry 1.
        for (int i = 0; i < selectedDates.size(); i++) {
            Date date = selectedDates.get(i);
            xValue[i] = date.getDate() + "";
            PageInfo stat = null;
            if (statIndex < stats.size())
                stat = stats.get(statIndex);
            // This needs stats in ascending date order and only for selected days. statIndex advances
            // only on a match, so an entry that matches no day keeps every later entry from matching.
            if (stat != null && stat.date.startsWith(AppVersionHelper.formatDate(date.getTime(), "yyyy-MM-dd"))) {
                inCounts[i] = stat.inCount;
                outCounts[i] = stat.outCount;
                statIndex++;
            } else {
                inCounts[i] = 0;
                outCounts[i] = 0;
            }
        }

        // The old chart is removed before the new one, built with the current checkbox states, is
        // added.
        chartContainer.removeAllViews();
        chartContainer.addView(new StatisticsChartBuilder().buildChart(this, xValue, inCounts, outCounts, inBox.isChecked(), outBox.isChecked()));
        totalText.setText("总计进：" + totalIn + "（人）， 出：" + totalOut + "（人）");
    }

    /*
    * 选择时间
    * */
    private void pickDateRange() {
        // The picker is never added to a view; it only turns startTime and endTime into a selected
        // date list, bounded from one year ago to tomorrow.
        CalendarPickerView calendarView = new CalendarPickerView(this, null);
        Calendar cal = Calendar.getInstance();

        ArrayList<Date> initialDates = new ArrayList<Date>();
        cal.setTimeInMillis(startTime);
        initialDates.add(cal.getTime());
        cal.setTimeInMillis(endTime);
        initialDates.add(cal.getTime());

        Calendar lastYear = Calendar.getInstance();
        lastYear.add(Calendar.YEAR, -1);

        Calendar nextDay = Calendar.getInstance();
        nextDay.setTimeInMillis(System.currentTimeMillis());
        nextDay.add(Calendar.DAY_OF_MONTH, 1);
        calendarView.init(lastYear.getTime(), nextDay.getTime())
                .inMode(CalendarPickerView.SelectionMode.RANGE).withSelectedDates(initialDates);

        List<Date> dates = calendarView.getSelectedDates();
        // Cleared even when the picker returns nothing, which leaves showStats with no days.
        selectedDates.clear();
        if (dates != null && dates.size() > 0) {
            selectedDates.addAll(dates);
            if (dates.size() == 1) {
                startTime = dates.get(0).getTime();
                // End is the start plus one day minus one minute: 86,400,000 - 60,000 = 86,340,000
                // ms, so a midnight start ends at 23:59.
                endTime = startTime + 1000 * 60 * 60 * 24 - 1000 * 60 * 1;
            } else {
                Date from = dates.get(0);
                Date to = dates.get(dates.size() - 1);
                startTime = from.getTime();
                // The range ends 86,340,000 ms after the last selected day.
                endTime = to.getTime() + 1000 * 60 * 60 * 24 - 1000 * 60 * 1;
            }
        }
    }

    private final List<Date> selectedDates = new ArrayList<Date>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Device choice reloads only for a non-null SN that differs from the current one and
            // comes with a non-empty name. An empty SN gets the fixed all-devices label.
            if (requestCode == 9999) {
                String sn = data.getStringExtra("SN");
                String name = data.getStringExtra("name");
                if (sn != null && !sn.equals(selectedSn) && !TextUtils.isEmpty(name)) {
                    selectedSn = sn;
                    if (selectedSn.equals(""))
                        name = "默认为全部";
                    deviceText.setText(name);
                    loadData();
                }
            }
            if (requestCode == 9998) {
                long start = data.getLongExtra("startTime", 0);
                long end = data.getLongExtra("endTime", 0);
                // Both times must be positive and at least one must differ; a missing extra
                // defaults to 0 and is ignored.
                if (start > 0 && end > 0 && (start != startTime || endTime != end)) {
                    this.startTime = start;
                    this.endTime = end;
                    String datePattern = "yyyy-MM-dd";
                    String startDate = AppVersionHelper.formatDate(startTime, datePattern);
                    String endDate = AppVersionHelper.formatDate(endTime, datePattern);
                    // The short label and larger text are used only when the range runs from six
                    // days ago to today by calendar date.
                    if (AppVersionHelper.formatDate((System.currentTimeMillis() - 1000l * 60 * 60 * 24 * 6), datePattern).equals(startDate)
                            && AppVersionHelper.formatDate(System.currentTimeMillis(), datePattern).equals(endDate)) {
                        this.timeText.setText("默认为最近一周");
                        this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                    } else {
                        this.timeText.setText(startDate + "至" + endDate);
                        this.timeText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8.5f);
                    }
                    // Runs after the new times are set so the day list follows them; it also moves
                    // endTime to the end of the last selected day.
                    pickDateRange();
                    loadData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_device:
                startActivityForResult(new Intent(this, SelectDeviceActivity.class), 9999);
                break;
            case R.id.rl_date:
                startActivityForResult(new Intent(this, SelectTimeActivity.class)
                        .putExtra("startTime", startTime)
                        .putExtra("endTime", endTime)
                        .putExtra("maxSelectCount", 30l), 9998);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vca);

        // Must precede loadData so selectedDates holds the default week before showStats draws.
        pickDateRange();

        deviceText = (TextView) findViewById(R.id.tv_device);
        timeText = (TextView) findViewById(R.id.tv_time);
        findViewById(R.id.rl_device).setOnClickListener(this);
        findViewById(R.id.rl_date).setOnClickListener(this);

        inBox = (CheckBox) findViewById(R.id.cb_in);
        outBox = (CheckBox) findViewById(R.id.cb_out);

        loadingView = findViewById(R.id.hpb_loading);
        chartContainer = (RelativeLayout) findViewById(R.id.hsv_chart);
        totalText = (TextView) findViewById(R.id.tv_total);

        inBox.setOnCheckedChangeListener(new InCheckListener(this));
        outBox.setOnCheckedChangeListener(new OutCheckListener(this));

        loadData();
    }
}
