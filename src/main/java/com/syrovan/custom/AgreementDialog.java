/*
 * The constructor builds the dialog from its layout. Callers then chain withTitle, withContent and
 * withListener before showing it. The dialog is the click listener for all four views and routes
 * each click by view id to one CustomDialogListener method. It never dismisses itself, so closing
 * it after agree or disagree is up to the listener.
 */
package com.syrovan.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrovan.client.yun.R;

/**
 * Asks the user to accept the privacy policy and the service agreement. The back key does not
 * close it; each link and button is reported to the CustomDialogListener.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private final TextView titleText;
    private final TextView contentText;
    /**
     * Null until withListener is called; clicks made before then are dropped.
     */
    private CustomDialogListener listener;

    public AgreementDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.agreement_dialog);
        // With setCancelable(false), a touch outside the dialog does not close it either, so the
        // user has to press one of its buttons.
        setCancelable(false);
        titleText = (TextView) findViewById(R.id.agreement_title);
        contentText = (TextView) findViewById(R.id.agreement_content);
        findViewById(R.id.agreement_privacy).setOnClickListener(this);
        findViewById(R.id.agreement_service).setOnClickListener(this);
        findViewById(R.id.agreement_agree).setOnClickListener(this);
        findViewById(R.id.agreement_disagree).setOnClickListener(this);
    }

    /**
     * Each with method returns this so calls can be chained, e.g. new
     * AgreementDialog(ctx).withTitle(t).withContent().withListener(l).show().
     */
    public AgreementDialog withTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /** Puts in the standard agreement text. */
    public AgreementDialog withContent() {
        contentText.setText(R.string.agreement_content);
        return this;
    }

    public AgreementDialog withListener(CustomDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        int id = v.getId();
        // Ids other than the four wired in the constructor fall through and are ignored.
        if (id == R.id.agreement_privacy) {
            listener.onPrivacyPolicyClick();
        } else if (id == R.id.agreement_service) {
            listener.onServicePolicyClick();
        } else if (id == R.id.agreement_agree) {
            listener.onAgree();
        } else if (id == R.id.agreement_disagree) {
            listener.onDisagree();
        }
    }
}
