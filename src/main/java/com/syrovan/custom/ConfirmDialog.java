/*
 * A two-button confirm dialog built from its layout in the constructor. Callers set listeners and
 * then call showMessage, which fills the texts and shows the dialog. Both buttons send clicks to
 * the dialog's own onClick, which picks the positive or negative listener by comparing the view
 * with positiveButton.
 */
package com.syrovan.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * A question with two buttons. showMessage() sets the texts and shows it; a pressed button calls
 * its listener, which closes the dialog itself (dismiss()). A button with no listener just closes it.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;
    /**
     * Listeners can be replaced between shows; whichever one is set when the click happens is
     * used.
     */
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.confirm_dialog);
        messageText = (TextView) findViewById(R.id.confirm_dialog_message);
        positiveButton = (Button) findViewById(R.id.confirm_dialog_positive);
        negativeButton = (Button) findViewById(R.id.confirm_dialog_negative);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    /** An empty positive text shows "OK"; an empty negative text hides that button. */
    public void showMessage(String message, String positiveText, String negativeText) {
        messageText.setText(message);
        if (TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(R.string.ok);
        } else {
            positiveButton.setText(positiveText);
        }
        // The negative text is set even when empty and the button is then hidden, e.g. null or an
        // empty string gives GONE.
        negativeButton.setText(negativeText);
        negativeButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.GONE : View.VISIBLE);
        show();
    }

    public void setPositiveListener(View.OnClickListener listener) {
        positiveListener = listener;
    }

    public void setNegativeListener(View.OnClickListener listener) {
        negativeListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than positiveButton counts as negative; only the two buttons are wired to
        // this method.
        View.OnClickListener listener = v == positiveButton ? positiveListener : negativeListener;
        if (listener != null) {
            // The listener receives the button view, not the dialog, so it needs its own reference
            // to the dialog to dismiss it.
            listener.onClick(v);
        } else {
            dismiss();
        }
    }
}
