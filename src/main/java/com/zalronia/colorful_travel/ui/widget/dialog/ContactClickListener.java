/*
 * Passes a tap on the contact button to the dialog's ClickListener, read at click time; with none
 * set, the tap is ignored.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.view.View;

/**
 * InputPhoneDialog's contact-list button: tells the dialog's ClickListener.
 */
class ContactClickListener implements View.OnClickListener {

    private final InputPhoneDialog dialog;

    ContactClickListener(InputPhoneDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.mClickListener != null) {
            dialog.mClickListener.onContact();
        }
    }
}
