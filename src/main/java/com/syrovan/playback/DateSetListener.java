/*
 * Stores the date picked in a DatePickerDialog into the activity's selectedDate and echoes it in a
 * short toast.
 */
package com.syrovan.playback;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.Toast;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
    final RemotePlaybackList playbackList; // 当前activity对象
    /*
     * playbackList - 当前activity对象
     */
    DateSetListener(RemotePlaybackList playbackList)
    {
        super();
        this.playbackList = playbackList;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int mon, int day)
    {
        // GregorianCalendar months are zero-based, as DatePicker's mon is, so the value passes
        // straight through; the time fields are left at zero.
        this.playbackList.selectedDate = new java.util.GregorianCalendar(year, mon, day).getTime();
        Toast.makeText(this.playbackList, this.playbackList.selectedDate.toString(), Toast.LENGTH_SHORT).show();
    }
}
