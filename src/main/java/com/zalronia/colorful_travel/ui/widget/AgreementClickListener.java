/*
 * Opens LoginActivity's agreement dialog when the agreement link is tapped.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's agreement link: opens the agreement.
 */
class AgreementClickListener implements View.OnClickListener {
    private final LoginActivity activity;

    AgreementClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only shows the dialog; AgreementDialogListener ticks the box on confirm.
        activity.agreementDialog.show();
    }
}
