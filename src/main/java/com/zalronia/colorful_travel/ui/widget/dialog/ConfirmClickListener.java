package com.zalronia.colorful_travel.ui.widget.dialog;

import android.view.View;

/**
 * InputPhoneDialog's confirm button: hands the typed phone number to the dialog's ClickListener,
 * which decides whether to close the dialog.
 */
class ConfirmClickListener implements View.OnClickListener {

    private final InputPhoneDialog dialog;

    ConfirmClickListener(InputPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mClickListener != null) {
            dialog.mClickListener.onConfirm(dialog.phoneEdit.getText().toString());
        }
    }
}
