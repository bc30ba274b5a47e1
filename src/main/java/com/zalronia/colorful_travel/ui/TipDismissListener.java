package com.zalronia.colorful_travel.ui;

import android.content.DialogInterface;

/**
 * ComplaintTaxiActivity's success tip: leaving it in any way closes the page.
 */
class TipDismissListener implements DialogInterface.OnDismissListener {
    private final ComplaintTaxiActivity activity;

    TipDismissListener(ComplaintTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
