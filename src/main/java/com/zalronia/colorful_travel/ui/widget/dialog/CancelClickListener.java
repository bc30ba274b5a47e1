package com.zalronia.colorful_travel.ui.widget.dialog;

import android.view.View;

/**
 * InputPhoneDialog's cancel button: closes the dialog, then tells the dialog's ClickListener.
 */
class CancelClickListener implements View.OnClickListener {

    private final InputPhoneDialog dialog;

    CancelClickListener(InputPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        if (dialog.mClickListener != null) {
            dialog.mClickListener.onCancel(v);
        }
    }
}
