/*
 * Turns numeric message codes into play-screen UI changes. Several cases share the activity's
 * progressBar and loadingTextBelow: 1028 shows them with the device-login text, 1024 reuses them
 * for the reconnect prompt, and 1025 or 1026 hide them again. Cases 1030 and 1031 show and hide
 * the OSD text together with the patrolFlag that marks it. RestartThread is one sender of 1028.
 */
package com.syrovan.client;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.syrovan.client.yun.R;
import com.syrovan.task.ActivityUtil;
import com.syrovan.task.ClientManager;

/**
 * Main-thread handler for play-screen codes posted by timers and worker threads; unknown codes are
 * ignored.
 */
final class PlayViewHandler extends Handler {
    final PlayActivity activity;

    PlayViewHandler(PlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // 310 comes from PlayStatusTimerTask.
        case 310:
            PlayActivity.stopHelpPrompt(activity);
            return;
        // clearControlsHidden runs before toggleControls, so the toggle starts from a cleared
        // state. Case 312 toggles from whatever state is current.
        case 311:
            PlayActivity.clearControlsHidden(activity);
            PlayActivity.toggleControls(activity);
            return;
        case 312:
            PlayActivity.toggleControls(activity);
            return;
        // 324 arrives about once a second from ClockRefreshThread and shows the server time.
        case 324:
            final String clockText = ActivityUtil.formatTime(ClientManager.getInstance().getServerTime());
            activity.recordTimeText.setText(clockText);
            return;
        case 1021:
            activity.promptHelper.showStringResource(activity, R.string.no_right_access);
            return;
        case 1024:
            // The reconnect prompt is only set up while the bar is hidden, so repeated 1024s don't
            // reset it.
            if (activity.progressBar.getVisibility() == View.GONE) {
                // Determinate at zero, unlike the indeterminate bar that 1028 sets up, so the
                // reconnect state looks different from device login.
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(0);
                activity.progressBar.setVisibility(View.VISIBLE);
                activity.loadingTextBelow.setVisibility(View.VISIBLE);
                activity.loadingTextBelow.setText(R.string.network_error_reconnect);
                return;
            }
            return;
        // Hides both views without resetting the text, so the next case that shows them must set
        // its own text, as 1024 and 1028 do.
        case 1025:
            activity.loadingTextBelow.setVisibility(View.GONE);
            activity.loadingTextBelow.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
            return;
        case 1026:
            // The text is reset before hiding, so it reads the start-video message if shown again
            // without a new text.
            if (activity.loadingTextBelow.getVisibility() != View.GONE) {
                activity.loadingTextBelow.setText(R.string.progress_start_video);
                activity.loadingTextBelow.setVisibility(View.GONE);
            }
            // Each view is checked on its own, so one is hidden even when the other is already
            // gone.
            if (activity.progressBar.getVisibility() != View.GONE) {
                activity.progressBar.setVisibility(View.GONE);
                return;
            }
            return;
        case 1027:
            PlayActivity.startHelpPrompt(activity);
            return;
        // Shows the indeterminate bar with the device-login text, then picks the default stream
        // from the session's streamMode.
        case 1028:
            activity.progressBar.setIndeterminate(true);
            activity.progressBar.setProgress(0);
            activity.loadingTextBelow.setText(R.string.progress_login_device);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.loadingTextBelow.setVisibility(View.VISIBLE);
            // Only streamMode 1 selects stream 1; every other value falls back to stream 2.
            if (ClientManager.getInstance().getSession().streamMode == 1) {
                activity.videoStream = 1;
                PlayActivity.updateStreamLabel(activity, activity.videoStream);
            } else {
                activity.videoStream = 2;
                PlayActivity.updateStreamLabel(activity, activity.videoStream);
            }
            // updateControlsVisible gets the negation of controlsHidden, read after
            // clearControlsHidden has already run.
            PlayActivity.clearControlsHidden(activity);
            PlayActivity.updateControlsVisible(activity, !activity.controlsHidden);
            activity.promptHelper.showStringResource(activity, R.string.progress_switch_video);
            return;
        case 1030:
            // patrolFlag stays true while the OSD text is shown; case 1031 clears it.
            activity.patrolFlag = true;
            activity.osdText.setVisibility(View.VISIBLE);
            // A zero colour counts as unset and draws in red.
            if (activity.osdInfo.text_color != 0) {
                // Red is in the low byte, green next and blue in bits 16-23, e.g. 0x00FF8000 gives
                // rgb(0, 128, 255).
                final int rgb = Color.rgb(activity.osdInfo.text_color & 255, (activity.osdInfo.text_color & 65280) >> 8, (activity.osdInfo.text_color & 16711680) >> 16);
                activity.osdText.setTextColor(rgb);
            } else {
                activity.osdText.setTextColor(Color.rgb(255, 0, 0));
            }
            final RelativeLayout.LayoutParams osdParams = (RelativeLayout.LayoutParams) activity.osdText.getLayoutParams();
            // Position is given on a 1280x720 grid and scaled to the screen, e.g. x=640 on a
            // 1080-pixel-wide display gives a 540 margin.
            osdParams.leftMargin = (int) ((activity.osdInfo.position_x / 1280.0f) * activity.displayMetrics.widthPixels);
            // The cast truncates, e.g. x=100 on a 1080-pixel-wide screen gives 100/1280*1080 =
            // 84.375, so the margin is 84. Y works the same way against 720.
            osdParams.topMargin = (int) ((activity.osdInfo.position_y / 720.0f) * activity.displayMetrics.heightPixels);
            // "##" in the OSD text marks a line break.
            final String osdText = activity.osdInfo.context.replace("##", "\n");
            activity.osdText.setText(osdText);
            return;
        case 1031:
            // The flag is cleared only when set, but the OSD view is hidden in either case.
            if (activity.patrolFlag) {
                activity.patrolFlag = false;
            }
            activity.osdText.setVisibility(View.GONE);
            return;
        default:
            return;
        }
    }
}
