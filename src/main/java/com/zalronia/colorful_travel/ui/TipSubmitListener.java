/*
 * Closes ComplaintTaxiActivity when the success tip's button is pressed.
 */
package com.zalronia.colorful_travel.ui;

import android.view.View;

import com.zalronia.colorful_travel.ui.widget.dialog.TipDialog;

/**
 * ComplaintTaxiActivity's success tip: its button closes the page.
 */
class TipSubmitListener implements TipDialog.OnFinishListener {
    private final ComplaintTaxiActivity activity;

    TipSubmitListener(ComplaintTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish(View v) {
        // Only finishes the page; the tip itself is not dismissed here.
        activity.finish();
    }
}
