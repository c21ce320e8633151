/*
 * Changes the logged-in user's password. onClick checks the three fields and starts the change
 * through ClientManager while a wait dialog shows. handleMessage closes the dialog on the reply.
 * On success it rewrites any remembered copy of this user's password in the "user_info"
 * preferences and returns RESULT_OK. The new password is kept in a field between the click and the
 * reply.
 */
package com.syrovan.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

/**
 * Changes the logged-in user's password: the old one, the new one twice. The platform answers
 * 157 (changed: the saved password follows, RESULT_OK) or 257 (the old one was wrong).
 */
public class ModifyPwdActivity extends HMActivity implements View.OnClickListener, Handler.Callback {
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText confirmPwdEdit;
    private WaitDialog waitDialog;
    /**
     * Set on each OK press so that handleMessage can store the password that was actually sent.
     */
    private String newPassword;

    @Override
    public final void initViews() {
        // Replies to modifyPassword arrive as messages on this handler and are handled by
        // handleMessage below.
        lifecycleListener.handler = new Handler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pwd_activity);
        oldPwdEdit = (EditText) findViewById(R.id.et_modify_old_pwd);
        newPwdEdit = (EditText) findViewById(R.id.et_modify_new_pwd);
        confirmPwdEdit = (EditText) findViewById(R.id.et_modify_confirm_pwd);
        findViewById(R.id.btn_modify_pwd_ok).setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        // The dialog is created once and reused for every attempt.
        waitDialog = new WaitDialog(this, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String oldPassword = oldPwdEdit.getText().toString();
        newPassword = newPwdEdit.getText().toString();
        // Emptiness of either password is checked before the confirm field, so an empty new
        // password reports "empty" rather than "not same".
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            Toast.makeText(this, R.string.modify_pwd_empty, Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPwdEdit.getText().toString())) {
            Toast.makeText(this, R.string.modify_pwd_not_same, Toast.LENGTH_SHORT).show();
        } else {
            waitDialog.show(-1, R.string.loading);
            ClientManager.getInstance().modifyPassword(oldPassword, newPassword);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 157: {
                waitDialog.dismiss();
                // a remembered password of this user follows, so the next login works
                SharedPreferences prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
                // The stored login slots user1..user5 pair with pwd1..pwd5. A slot is updated only
                // if it holds this login and a non-empty password. Example: if user3 holds this
                // login and pwd3 is set, pwd3 becomes the new password. A slot with no stored
                // password stays without one.
                String user = ClientManager.getInstance().getSession().loginInfo.user;
                for (int i = 1; i <= 5; i++) {
                    if (user != null && user.equals(prefs.getString("user" + i, null)) && !TextUtils.isEmpty(prefs.getString("pwd" + i, null))) {
                        // commit writes synchronously, so the file is updated before finish.
                        prefs.edit().putString("pwd" + i, newPassword).commit();
                    }
                }
                Toast.makeText(this, R.string.modify_pwd_success, Toast.LENGTH_SHORT).show();
                // RESULT_OK tells the caller that the change went through.
                setResult(RESULT_OK);
                finish();
                return true;
            }
            case 257:
                // The screen stays open with the entries kept, so the user can correct the old
                // password.
                waitDialog.dismiss();
                Toast.makeText(this, R.string.modify_pwd_fail, Toast.LENGTH_SHORT).show();
                return true;
            default:
                // Returning false lets any other message be handled elsewhere.
                return false;
        }
    }
}
