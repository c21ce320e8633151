/*
 * Page for resetting a password by mobile. It finds its views, masks both password fields, and
 * wires a show-password checkbox and a back button to listeners that receive this activity. The
 * user name and an info text come from the launching Intent's "user" and "info" extras, and the
 * info text is shown in the second input hint view. initViews sets only a start callback on
 * lifecycleListener; no handler is installed here.
 */
package com.syrovan.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.syrovan.client.yun.R;
import com.syrovan.custom.HMImageButton;
import com.syrovan.custom.HMInput;
import com.syrovan.custom.WaitDialog;
import com.syrovan.utility.HMActivity;

/**
 * 通过手机重置密码页面。
 */
public class ResetMobileActivity extends HMActivity {

    EditText codeInput = null;

    HMInput pwdInput = null;

    HMInput confirmPwdInput = null;

    private CheckBox showPwdCheck = null;

    private HMImageButton backButton = null;

    TextView statusText = null;

    private TextView inputHint = null;

    WaitDialog loadingDialog = null;

    String userName = "";

    String infoText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_mobile_activity);

        codeInput = (EditText) findViewById(R.id.et_reset_mobile_code);
        pwdInput = (HMInput) findViewById(R.id.et_reset_mobile_pwd);
        confirmPwdInput = (HMInput) findViewById(R.id.et_reset_mobile_confirm_pwd);
        showPwdCheck = (CheckBox) findViewById(R.id.cb_reset_mobile_show_pwd);
        backButton = (HMImageButton) findViewById(R.id.ib_ret_back_login);
        statusText = (TextView) findViewById(R.id.tv_reset_mobile_status);
        inputHint = (TextView) findViewById(R.id.tv_reset_mobile_input_2);

        // The password variation hides typed characters until ShowPwdCheckListener acts on the
        // checkbox.
        pwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPwdInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        showPwdCheck.setOnCheckedChangeListener(new ShowPwdCheckListener(this));
        backButton.setOnClickListener(new ResetMobileBackListener(this));

        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, which replaces the empty-string
        // defaults of these fields.
        userName = intent.getStringExtra("user");
        infoText = intent.getStringExtra("info");

        // If the "info" extra is missing this is null, and TextView shows null as empty text.
        inputHint.setText(infoText);
        loadingDialog = new WaitDialog(this, false);
    }

    @Override
    public void initViews() {
        lifecycleListener.startCallback = new ResetMobileStartCallback(this);
    }

}
