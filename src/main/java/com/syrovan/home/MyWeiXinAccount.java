/*
 * Shows a static information page whose only control is a back button that closes it.
 */
package com.syrovan.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.syrovan.client.yun.R;

/**
 * 产品信息页面：厂商的公众号。<br>
 * Products page: the vendor's public account, shown for the vendor's own platform.
 */
public class MyWeiXinAccount extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.products_info_activity);
        findViewById(R.id.iv_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
