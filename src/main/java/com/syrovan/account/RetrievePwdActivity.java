/*
 * Entry page for password recovery. The second input is adapted to the config's loginMode before
 * the complete button is wired. Mode 1 asks for a mobile number with a phone keyboard, mode 2 asks
 * for a mobile number or a mail address, and any other value asks for mail. Each branch sets the
 * input hint, the title above the input and the prompt text. RetrievePwdCompleteListener receives
 * this activity. initViews installs a start callback and a handler on lifecycleListener.
 */
package com.syrovan.account;

import android.os.Bundle;
import android.text.InputType;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

/**
 * 找回密码页面。
 */
public class RetrievePwdActivity extends HMActivity {
    
    private HMImageButton completeButton = null;

    HMInput userInput = null;

    HMInput infoInput = null;

    TextView userPrompt = null;

    TextView infoPrompt = null;
    
    private TextView infoTitle = null;
    
    WaitDialog loadingDialog = null;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retrieve_pwd_activity);
        

        userInput = (HMInput) findViewById(R.id.et_ret_input_user);
        infoInput = (HMInput) findViewById(R.id.et_ret_input_info);
        completeButton = (HMImageButton) findViewById(R.id.ib_ret_complete);

        userPrompt = (TextView) findViewById(R.id.tv_ret_user_prompt);
        infoPrompt = (TextView) findViewById(R.id.tv_ret_info_prompt);
        infoTitle = (TextView) findViewById(R.id.tv_ret_input_info);

        // Only mode 1 changes the input type; mode 2 and the mail case keep the input type set by
        // the layout.
        if (ClientManager.getInstance().getConfig().loginMode == 1) {
            infoInput.setHint(getString(R.string.retrieve_mobile));
            infoTitle.setText(getString(R.string.retrieve_input_info_mobile));
            // Only the prompt's text changes here; its visibility is left as the layout sets it.
            infoPrompt.setText(getString(R.string.retrieve_input_info_prompt_mobile));
            infoInput.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if (ClientManager.getInstance().getConfig().loginMode == 2) {
            infoInput.setHint(getString(R.string.retrieve_mobile_mail));
            infoTitle.setText(getString(R.string.retrieve_input_info_mobile_mail));
            infoPrompt.setText(getString(R.string.retrieve_input_info_prompt_mobile_mail));
        } else {
            infoInput.setHint(getString(R.string.retrieve_mail));
            infoTitle.setText(getString(R.string.retrieve_input_info_mail));
            infoPrompt.setText(getString(R.string.retrieve_input_info_prompt_mail));
        }
        // The listener is attached after the mode texts are set, and it receives the activity with
        // the inputs already adapted.
        completeButton.setOnClickListener(new RetrievePwdCompleteListener(this));
        loadingDialog = new WaitDialog(this, false);
    }

    @Override
    public void initViews() {
        lifecycleListener.startCallback = new RetrievePwdStartCallback(this);
        lifecycleListener.handler = new RetrievePwdHandler(this);
    }

}
