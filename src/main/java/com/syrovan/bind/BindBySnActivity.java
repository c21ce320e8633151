/*
 * Screen with one serial-number field. The bind button checks the field is not blank, shows the
 * wait dialog and sends the bind request through ClientManager. The back icon only closes the
 * screen. initViews puts a BindBySnHandler on lifecycleListener so replies reach this screen. The
 * view fields stay null until onCreate looks them up.
 */
package com.syrovan.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syrovan.client.yun.R;
import com.syrovan.custom.WaitDialog;
import com.syrovan.task.ClientManager;
import com.syrovan.utility.HMActivity;

/**
 * Adds a device to the account by its serial number. The bind answers 138 (bound) or 238
 * (failed) to BindBySnHandler.
 */
public class BindBySnActivity extends HMActivity implements View.OnClickListener {

    EditText snInput = null;
    TextView errorText = null;
    WaitDialog loadingDialog = null;

    @Override
    public void initViews() {
        lifecycleListener.handler = new BindBySnHandler(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_by_sn_activity);
        snInput = (EditText) findViewById(R.id.et_sn);
        errorText = (TextView) findViewById(R.id.tv_sn_error);
        loadingDialog = new WaitDialog(this, false);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_bind).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views: the back icon is tested first, and any other id counts
        // as the bind button.
        if (v.getId() == R.id.iv_back) {
            finish();
            return;
        }
        String sn = snInput.getText().toString().trim();
        // A serial of only spaces is blank after the trim and shows the error without a request.
        if (sn.length() == 0) {
            errorText.setText(R.string.sn_bind_empty);
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        // INVISIBLE rather than GONE keeps the error row's space, so the layout keeps its height.
        errorText.setVisibility(View.INVISIBLE);
        loadingDialog.show(-1, R.string.sn_bind_loading);
        ClientManager.getInstance().requestBindDevice(sn);
    }

    /** 138: the device list reloads when it shows again. */
    static void onBindSuccess(BindBySnActivity activity) {
        Toast.makeText(activity, R.string.sn_bind_success, Toast.LENGTH_SHORT).show();
        // Only the session flag is set here; no list is touched by this screen.
        ClientManager.getInstance().getSession().pendingRefresh = true;
        activity.finish();
    }
}
