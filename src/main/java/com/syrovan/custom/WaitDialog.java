/*
 * A Dialog using the dialog style and the wait_dialog layout, with a message text and a percent
 * text. prepare resets it to the plain loading state, and setProgress updates either part.
 * show(percent, messageRes) calls setProgress before showing, so the dialog already shows the new
 * values when it appears.
 */
package com.syrovan.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * A spinner with a step text and, when given, a percentage. show()/dismiss()/isShowing() are
 * the Dialog's own.
 */
public class WaitDialog extends Dialog {

    private final TextView messageText;
    private final TextView percentText;

    public WaitDialog(Context context) {
        this(context, false);
    }

    /** cancelable: whether the back key closes the dialog. */
    public WaitDialog(Context context, boolean cancelable) {
        super(context, R.style.dialog);
        setContentView(R.layout.wait_dialog);
        setCancelable(cancelable);
        // Touches outside never close it, whatever cancelable says.
        setCanceledOnTouchOutside(false);
        messageText = (TextView) findViewById(R.id.wait_dialog_message);
        percentText = (TextView) findViewById(R.id.wait_dialog_percent);
    }

    /** Back to the plain "Loading…" with no percentage. */
    public void prepare() {
        messageText.setText(R.string.loading);
        // GONE rather than INVISIBLE, so the hidden percent takes no space.
        percentText.setVisibility(View.GONE);
    }

    /** A negative percent shows none; a message id of 0 keeps the current text. */
    public void setProgress(int percent, int messageRes) {
        if (messageRes != 0) {
            messageText.setText(messageRes);
        }
        if (percent < 0) {
            percentText.setVisibility(View.GONE);
        } else {
            // For example, 42 shows "42%"; 0 still shows "0%".
            percentText.setText(percent + "%");
            percentText.setVisibility(View.VISIBLE);
        }
    }

    public void show(int percent, int messageRes) {
        setProgress(percent, messageRes);
        // This is the Dialog's own no-argument show.
        show();
    }
}
