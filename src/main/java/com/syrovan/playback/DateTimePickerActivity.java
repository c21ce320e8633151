/*
 * Lets the user choose a time window for a recording search. It fills the start and end fields
 * with default times and restores the record-type checkbox from preferences. The fields, checkbox
 * and search button are each handed to a separate listener that receives this activity. The node
 * and channel ids from the launching intent are kept in fields for those listeners to read.
 */
package com.syrovan.playback;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.syrovan.client.yun.R;
import com.syrovan.utility.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateTimePickerActivity extends Activity {

    EditText startTimeEdit, endTimeEdit;		//开始，结束时间编辑器
    private Button searchButton;	        //搜索按钮
    private CheckBox nvsCheckBox;	        //录像类型按钮
    PickerHelper pickerHelper;

    String startTimeText = "";			//开始时间
    String endTimeText = "";			//结束时间

    /**
     * Both ids stay 0 when the intent lacks the extra; note the channel key is spelled
     * "channelnodeId".
     */
    int nodeId = 0;
    int channelNodeId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_time);
        final Intent timeIntent = getIntent();
        nodeId = timeIntent.getIntExtra("nodeId", 0);
        channelNodeId = timeIntent.getIntExtra("channelnodeId", 0);

        startTimeEdit = (EditText)findViewById(R.id.ed_startTime);
        endTimeEdit = (EditText)findViewById(R.id.ed_endTime);
        searchButton = (Button)findViewById(R.id.btn_search_device);
        nvsCheckBox = (CheckBox)findViewById(R.id.cb_nvs);
        nvsCheckBox.setChecked(PrefsUtils.getBoolean("get_nvs_recode"));

        String currentTime;		//当前时间

        // The pattern has minute precision, so seconds are dropped from both fields.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar ca = Calendar.getInstance();

        // The end time is set two hours ahead of now. The two hours are then undone and a day is
        // subtracted for the start. For example, at 10:00 on the 5th the end shows 12:00 on the
        // 5th and the start shows 10:00 on the 4th.
        ca.add(Calendar.HOUR_OF_DAY, 2);
        currentTime = format.format(ca.getTime());

        ca.add(Calendar.HOUR_OF_DAY, -2);
        ca.add(Calendar.DAY_OF_YEAR, -1);
        String dayBeforeTime = format.format(ca.getTime());

        startTimeEdit.setText(dayBeforeTime);
        endTimeEdit.setText(currentTime);
        nvsCheckBox.setOnCheckedChangeListener(new NvsCheckedChangeListener(this));

        startTimeEdit.setOnClickListener(new StartTimeClickListener(this));
        endTimeEdit.setOnClickListener(new EndTimeClickListener(this));

        searchButton.setOnClickListener(new QueryClickListener(this));
    }
}
