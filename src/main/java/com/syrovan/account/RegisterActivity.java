/*
 * Registration page that finds its views, sets input types and wires click listeners, each holding
 * a reference back to this activity so it can read or change its package-visible fields. The
 * config's loginMode chooses between a mail area and a mobile area and records the choice in mode.
 * Submission is reached only through the policy checkbox, whose listener attaches
 * RegisterSubmitListener to nextButton. initViews installs a start callback and a handler on
 * lifecycleListener; CountdownTask posts its ticks to that handler, and onDestroy cancels the
 * countdown timer.
 */
package com.syrovan.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户注册页面。<br>
 * User registration activity.
 */
public class RegisterActivity extends HMActivity {
    
    /**
     * onCreate sets no click listener here; PolicyCheckListener attaches one when the policy box
     * is checked and removes it when unchecked.
     */
    HMImageButton nextButton = null;
    
    HMInput userInput = null;
    
    TextView userPrompt = null;

    TextView pwdPrompt = null;

    HMInput pwdInput = null;
    
    HMInput confirmPwdInput = null;
    
    HMInput mailInput = null;
    
    TextView mailPrompt = null;
    
    EditText mobileInput = null;
    
    EditText mobileCodeInput = null;
    
    TextView mobilePrompt = null;
    
    TextView codePrompt = null;
    
    RelativeLayout userBody = null;
    
    RelativeLayout pwdBody = null;
    
    ImageView progressImage = null;
    
    // 邮箱注册区域
    private RelativeLayout mailLayout = null;
    
    // 手机注册区域
    private RelativeLayout mobileLayout = null;
    
    RelativeLayout getCodeLayout = null;
    
    private HMImageButton registerButton = null;
    
    // 获取验证码按钮
    Button getCodeButton = null;
    
    // 剩余时间显示
    TextView resTimeText = null;
    
    // 返回按钮
    private ImageButton backButton = null;
    
    // 注册模式 0： 邮箱，1：手机
    int mode = 0;
    
    boolean firstVisit = true;
    
    /**
     * Created at the end of onCreate; RegisterSubmitListener shows it after the form passes every
     * check.
     */
    WaitDialog loadingDialog = null;
    
    // 计时器倒数用
    int secondsLeft = 60;
    
    // 定时器
    Timer countdownTimer = new Timer();
    
    // 定时任务
    TimerTask countdownTask = new CountdownTask(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which search this layout and would return
        // null without it.
        setContentView(R.layout.register_activity);

        // Each cast assumes the view type in the layout; a different type fails with
        // ClassCastException during onCreate.
        nextButton = (HMImageButton) findViewById(R.id.ib_register_next);
        
        userInput = (HMInput) findViewById(R.id.et_register_user);
        pwdInput = (HMInput) findViewById(R.id.et_register_pwd);
        mailInput = (HMInput) findViewById(R.id.et_register_mail);
        mobileInput = (EditText) findViewById(R.id.et_register_mobile);
        mobileCodeInput = (EditText) findViewById(R.id.et_register_mobile_code);
        confirmPwdInput = (HMInput) findViewById(R.id.et_register_confirm_pwd);
        userBody = (RelativeLayout) findViewById(R.id.rl_register_body_user);
        pwdBody = (RelativeLayout) findViewById(R.id.rl_register_body_pwd);
        progressImage = (ImageView) findViewById(R.id.iv_register_progress);
        mailLayout = (RelativeLayout) findViewById(R.id.rl_register_mail);
        mobileLayout = (RelativeLayout) findViewById(R.id.rl_register_mobile);
        registerButton = (HMImageButton) findViewById(R.id.ib_register);
        
        userPrompt = (TextView) findViewById(R.id.tv_register_user_prompt);
        pwdPrompt = (TextView) findViewById(R.id.tv_register_pwd_prompt);
        mailPrompt = (TextView) findViewById(R.id.tv_register_mail_prompt);
        mobilePrompt = (TextView) findViewById(R.id.tv_register_mobile_prompt);
        codePrompt = (TextView) findViewById(R.id.tv_register_code_prompt);
        
        getCodeButton = (Button) findViewById(R.id.btn_reg_get_code);
        getCodeLayout = (RelativeLayout) findViewById(R.id.rl_register_mobile_get_code);
        resTimeText = (TextView) findViewById(R.id.tv_register_mobile_res_time);
        backButton = (ImageButton) findViewById(R.id.iv_back);

        backButton.setOnClickListener(new BackClickListener(this));
        // 邮箱输入框 -- 输入邮箱显示英文0-9和特殊符号 @ .
        mailInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // 手机输入框 -- 输入电话显示的数字键盘
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        // Both password fields get the password variation, so typed characters are masked.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        
        // These three fields are declared below onCreate; as instance fields they can be assigned
        // here wherever they appear in the class.
        policyCheck = (CheckBox) findViewById(R.id.cb_select_policy);
        privacyLink = (TextView) findViewById(R.id.tv_read_privacy);
        serviceLink = (TextView) findViewById(R.id.tv_read_service);
        
        // Until this box is checked, tapping nextButton does nothing, so submitting requires the
        // policy to be accepted.
        policyCheck.setOnCheckedChangeListener(new PolicyCheckListener(this));
        privacyLink.setOnClickListener(new PrivacyClickListener(this));
        serviceLink.setOnClickListener(new ServiceClickListener(this));

        registerButton.setOnClickListener(new RegisterButtonListener(this));
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));

        // For example, loginMode 1 hides the mail area, shows the mobile area and sets mode 1; 0,
        // 2 or any other value shows the mail area and sets mode 0.
        if (ClientManager.getInstance().getConfig().loginMode == 1) {
            mailLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.VISIBLE);
            mode = 1;
        } else {
            mailLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.GONE);
            mode = 0;
        }
        loadingDialog = new WaitDialog(this, false);
    }

    private CheckBox policyCheck = null;
    private TextView privacyLink = null;
    private TextView serviceLink = null;
    
 
    
    @Override
    public void initViews() {
        // CountdownTask posts its 1010 ticks to lifecycleListener.handler, so the handler set here
        // is the one that receives them.
        lifecycleListener.startCallback = new RegisterStartCallback(this);
        lifecycleListener.handler = new RegisterHandler(this);
    }
    
 // 结束Activity
    protected final void finishActivity() {
        // Exposed so BackClickListener can close the page.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // the timer's thread runs from construction on, whether or not a code was asked for
        Timer timer = countdownTimer;
        // CountdownTask sets countdownTimer to null after cancelling it at zero, so this check
        // skips a countdown that has already finished.
        if (timer != null) {
            timer.cancel();
        }
    }

}
