/*
 * Closes ObtainActivity when its back arrow is tapped.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * ObtainActivity's back arrow: closes the screen.
 */
class ObtainBackListener implements View.OnClickListener {
    private final ObtainActivity activity;

    ObtainBackListener(ObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes only; no result is set.
        activity.finish();
    }
}
