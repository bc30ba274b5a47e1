/*
 * Closes SetingLoginActivity when its back arrow is tapped.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * SetingLoginActivity's back arrow: closes the screen.
 */
class BackClickListener implements View.OnClickListener {
    private final SetingLoginActivity activity;

    BackClickListener(SetingLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same as the back key; no result is set.
        activity.finish();
    }
}
