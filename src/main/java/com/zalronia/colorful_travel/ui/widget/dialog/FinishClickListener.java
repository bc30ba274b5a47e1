package com.zalronia.colorful_travel.ui.widget.dialog;

import android.view.View;

/**
 * TipDialogFailed's button: the dialog's listener runs, then the dialog closes.
 */
class FinishClickListener implements View.OnClickListener {

    private final TipDialogFailed dialog;

    FinishClickListener(TipDialogFailed dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.clickListener != null) {
            dialog.clickListener.onFinish(v);
        }
        dialog.dismiss();
    }
}
