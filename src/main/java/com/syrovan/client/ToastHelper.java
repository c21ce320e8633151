/*
 * Reuses one Toast per helper, so a new message replaces the current text instead of queueing
 * another toast. A null context shows nothing.
 */
package com.syrovan.client;

import android.content.Context;

/**
 * @Description: Toast消息提示工具类
 */
public final class ToastHelper {
    /**
     * The duration is fixed when this Toast is first made. If showStringResource runs first, later
     * messages stay short; if showText runs first, they stay long.
     */
    private android.widget.Toast toast = null;

    public final void showStringResource(Context context, int textResId) {
        if (context != null) {
            String text = context.getText(textResId).toString();
            if (this.toast == null) {
                this.toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_SHORT);
            } else {
                this.toast.setText(text);
            }
            this.toast.show();
        }
    }

    public final void showText(Context context, String text) {
        if (context != null) {
            if (this.toast == null) {
                this.toast = android.widget.Toast.makeText(context, text, android.widget.Toast.LENGTH_LONG);
            } else {
                this.toast.setText(text);
            }
            this.toast.show();
        }
    }
}
