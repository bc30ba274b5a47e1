/*
 * Ticks LoginActivity's agreement box once the agreement dialog is confirmed.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

import com.zalronia.colorful_travel.ui.widget.dialog.UserAgreementDialog;

/**
 * The agreement, read and confirmed, ticks LoginActivity's agreement box.
 */
class AgreementDialogListener implements UserAgreementDialog.OnConfirmListener {
    private final LoginActivity activity;

    AgreementDialogListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View view) {
        // Only sets it checked; nothing here unticks it.
        activity.agreementBox.setChecked(true);
    }
}
