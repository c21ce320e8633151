/*
 * Page for recovering a password by mail. At creation it disables addButton and schedules
 * RetrieveMailCountdownTask on a timer that ticks every second after a one-second delay; the task
 * receives this activity. The user name and info text come from the launching Intent's "user" and
 * "info" extras, and the info text is shown beside addButton. initViews installs a start callback
 * and a handler on lifecycleListener, and onDestroy cancels the timer.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过邮箱找回密码页面。<br>
 * Retrieve password by mail.
 */
public class RetrieveMailActivity extends HMActivity {
    
    int countdownSeconds = 60;

    ImageButton addButton = null;

    TextView mailText = null;

    private HMImageButton backButton = null;
    
    private TextView addText = null;
    
    boolean firstRun = true;
    
    String userName = "";
    
    String infoText = "";
    
    WaitDialog loadingDialog = null;

    Timer countdownTimer = new Timer();

    private TimerTask countdownTask = new RetrieveMailCountdownTask(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_mail_activity);

        addButton = (ImageButton) findViewById(R.id.iv_ret_mail_add);
        mailText = (TextView) findViewById(R.id.tv_ret_mail_text);
        backButton = (HMImageButton) findViewById(R.id.ib_ret_back_login);
        addText = (TextView) findViewById(R.id.tv_ret_mail_add);

        backButton.setOnClickListener(new RetrieveMailBackListener(this));
        addButton.setOnClickListener(new RetrieveMailAddListener(this));

        // The button starts disabled while the countdown runs; onCreate does not enable it again.
        addButton.setEnabled(false);
        // On a new instance firstRun is true and the timer exists, so the countdown starts; a
        // timer that was already cancelled would throw IllegalStateException from schedule.
        if (firstRun && countdownTimer != null) {
            // Delay and period are both 1000 ms, so the first tick comes one second after onCreate
            // and the next ones follow each second.
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }
        
        Intent intent = getIntent();
        userName = intent.getStringExtra("user");
        infoText = intent.getStringExtra("info");
        addText.setText(infoText);
        loadingDialog = new WaitDialog(this, false);
    }

    @Override
    public void initViews() {
        lifecycleListener.startCallback = new RetrieveMailStartCallback(this);
        lifecycleListener.handler = new RetrieveMailHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the countdown's timer thread would go on ticking for a page that is gone
        Timer timer = countdownTimer;
        if (timer != null) {
            // The null check covers a countdown task that has cleared the field before the page is
            // destroyed.
            timer.cancel();
        }
    }

}
