package com.zalronia.colorful_travel.ui;

import android.view.View;

/**
 * The station search's back arrow: closes the screen.
 */
class FuzzBackClickListener implements View.OnClickListener {
    private final FuzzMatchActivity activity;

    FuzzBackClickListener(FuzzMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
