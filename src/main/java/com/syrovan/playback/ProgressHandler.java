/*
 * Turns the latest playback progress into a seek bar position and elapsed-time text, and closes
 * the display when playback reaches its end. ProgressUpdater sends message 165 on each run after
 * refreshing display.progress.
 */
package com.syrovan.playback;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.syrovan.task.ClientManager;

final class ProgressHandler extends Handler
{

    final LocalPlayBackDisplay display; // 当前activity对象

    ProgressHandler(LocalPlayBackDisplay display)
    {
        super();
        this.display = display;
    }

    public final void handleMessage(Message msg)
    {
        switch(msg.what)
        {
            case 165:
                Log.e("TAG", "mSeekbarPos =========================>" + this.display.progress);
                Log.e("TAG", "mAlltime =========================>" + this.display.duration);
                // Only local playback moves the bar; otherwise message 165 changes nothing.
                if(ClientManager.getInstance().getDataCenter().getPlayback().isLocalPlayback)
                {
                    // progress is a percentage scaled to the record length, rounded and clamped to
                    // 0..duration. For example, 50 of 7200 gives 3600.
                    int position = Math.max(0, Math.min((int)(this.display.progress * this.display
                            .duration / 100.0 + 0.5), this.display.duration));
                    this.display.seekBar.setProgress(position);
                    this.display.displayTimeView.setText(LocalPlayBackDisplay.formatTime(position));
                    // Playback counts as finished when the formatted elapsed and total times
                    // match, or when the position is within 1000 of the end. For example, duration
                    // 7200 finishes at position 6200 or more.
                    if(LocalPlayBackDisplay.formatTime(position).equals(LocalPlayBackDisplay
                            .formatTime(this.display.duration)) || position >= this.display.duration-1000)
                    {
                        this.display.finish();
                    }
                }
            // Case 165 runs on into default, which does nothing.
            default:
                break;
        }

    }
}
