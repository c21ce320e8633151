/*
 * Validates the start time, end time and record-type checkboxes on the date-time picker screen,
 * then opens PlaybackFileList with the query. Each failed check shows a toast and stops: a missing
 * start time, a missing end time, compareTime returning 1, or no record type checked. On success
 * it passes the times, both node ids, a fixed title and the type mask as extras, then finishes the
 * picker activity.
 */
package com.syrovan.playback;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;

final class QueryClickListener implements View.OnClickListener
{

    /**
     * Picker activity whose edit fields are read, and whose startTimeText and endTimeText are
     * overwritten on each tap.
     */
    final DateTimePickerActivity activity;

    QueryClickListener(DateTimePickerActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        int recordTypes;
        // Times are trimmed, so a value of only spaces counts as missing.
        this.activity.startTimeText = this.activity.startTimeEdit.getText().toString().trim();
        this.activity.endTimeText = this.activity.endTimeEdit.getText().toString().trim();
        if(this.activity.startTimeText != null && !this.activity.startTimeText.equals(""))
        {
            if(this.activity.endTimeText != null && !this.activity.endTimeText.equals(""))
            {
                int compareResult = ActivityUtil.compareTime(this.activity.startTimeText, this.activity.endTimeText);
                // A compareTime result of 1 blocks the query with a toast asking for a start time
                // before the end time.
                if(compareResult == 1)
                {
                    Toast.makeText(this.activity.getApplicationContext(), "开始时间必须小于结束时间!", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // Any result other than 1 and -1 shows a toast, one text for 0 and another for
                    // any other value, but the query still goes on below.
                    if(compareResult != -1)
                    {
                        if(compareResult == 0) {
                            Toast.makeText(this.activity.getApplicationContext(), "\u65f6\u95f4\u6bd4\u8f83\u5f02\u5e38",
                                    Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            Toast.makeText(this.activity.getApplicationContext(), "时间相同",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    // The intent is built before the type check and is launched only if at least
                    // one type is set.
                    Intent intent = new Intent();
                    intent.setClass(this.activity, PlaybackFileList.class);
                    intent.putExtra("StartDateTime", this.activity.startTimeText);
                    intent.putExtra("EndDateTime", this.activity.endTimeText);
                    intent.putExtra("nodeId", this.activity.nodeId);
                    intent.putExtra("channelnodeId", this.activity.channelNodeId);
                    intent.putExtra("title", "RemotePlayback");

                    // recordTypes holds the record type mask: cb_type1 sets 1, cb_type2 sets 2,
                    // cb_type3 sets 4. For example, the first and third checked gives 5.
                    recordTypes = 0;
                    CheckBox type1Box = (CheckBox) this.activity.findViewById(R.id.cb_type1);
                    if(type1Box.isChecked()) {
                        // Plain assignment is enough because recordTypes is still 0 at this point.
                        recordTypes = 1;
                    }
                    CheckBox type2Box = (CheckBox) this.activity.findViewById(R.id.cb_type2);
                    if(type2Box.isChecked()) {
                        recordTypes = recordTypes | 0x2;
                    }
                    CheckBox type3Box = (CheckBox) this.activity.findViewById(R.id.cb_type3);
                    if(type3Box.isChecked()) {
                        recordTypes = recordTypes | 0x4;
                    }

                    // With no box checked the mask is 0, which is rejected before launching.
                    if(recordTypes == 0)
                    {
                        Toast.makeText(this.activity.getApplicationContext(), "请至少选择一种录像类型", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        intent.putExtra("type", recordTypes);
                        this.activity.startActivity(intent);
                        // Finishing removes the picker from the back stack once the file list is
                        // open.
                        this.activity.finish();
                    }

                }

            }
            else
            {
                // The start time was given but the end time is empty.
                Toast.makeText(this.activity.getApplicationContext(), "请选择结束时间", Toast.LENGTH_SHORT).show();
            }

        }
        else
        {
            // An empty start time is reported first, before the end time is looked at.
            Toast.makeText(this.activity.getApplicationContext(), "请选择开始时间", Toast.LENGTH_SHORT).show();
        }

    }
}
