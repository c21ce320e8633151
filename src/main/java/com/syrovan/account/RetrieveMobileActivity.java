/*
 * Page for recovering a password by mobile. At creation it disables noButton and schedules
 * RetrieveMobileCountdownTask to tick every second after a one-second delay. The user name and
 * info text come from the launching Intent's "user" and "info" extras, and the info text is shown
 * beside noButton. initViews installs only a handler on lifecycleListener, and onDestroy cancels
 * the timer.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 通过手机找回密码页面。<br>
 * Retrieve password by mobile.
 */
public class RetrieveMobileActivity extends HMActivity {

    int countdownSeconds = 60;

    ImageButton noButton = null;

    TextView mobileText = null;

    private HMImageButton nextButton = null;

    private TextView noText = null;

    boolean firstRun = true;

    String userName = "";

    String infoText = "";

    Timer countdownTimer = new Timer();

    private TimerTask countdownTask = new RetrieveMobileCountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_mobile_activity);

        noButton = (ImageButton) findViewById(R.id.iv_ret_mobile_no);
        mobileText = (TextView) findViewById(R.id.tv_ret_mobile_text);
        nextButton = (HMImageButton) findViewById(R.id.ib_ret_next);
        noText = (TextView) findViewById(R.id.tv_ret_mobile_no);

        nextButton.setOnClickListener(new RetrieveMobileNextListener(this));
        noButton.setOnClickListener(new RetrieveMobileNoListener(this));

        // The button starts disabled while the countdown runs; onCreate does not enable it again.
        noButton.setEnabled(false);
        // On a new instance both conditions hold, so the task runs after 1000 ms and then every
        // 1000 ms.
        if (firstRun && countdownTimer != null) {
            countdownTimer.schedule(countdownTask, 1000, 1000);
        }

        Intent intent = getIntent();
        userName = intent.getStringExtra("user");
        // A missing extra gives null, which replaces the empty-string defaults.
        infoText = intent.getStringExtra("info");
        noText.setText(infoText);
    }

    @Override
    public void initViews() {
        lifecycleListener.handler = new RetrieveMobileHandler(this);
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
