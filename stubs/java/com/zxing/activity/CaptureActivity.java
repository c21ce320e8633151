// A plain stand-in for the QR code scanner screen (camera capture and decoding). There is no camera here: the
// screen only says so and closes on its button or Back.
package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView text = new TextView(this);
        text.setText("扫描二维码：没有可用的摄像头");
        text.setGravity(Gravity.CENTER);
        Button close = new Button(this);
        close.setText("返回");
        // Closes without setResult, so callers always get RESULT_CANCELED, unlike the real
        // scanner.
        close.setOnClickListener(v -> finish());
        root.addView(text);
        root.addView(close);
        setContentView(root);
    }
}
