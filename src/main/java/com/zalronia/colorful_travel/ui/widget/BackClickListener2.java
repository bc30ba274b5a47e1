/*
 * Closes LoginActivity when its back arrow is tapped.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * LoginActivity's back arrow: closes the screen.
 */
class BackClickListener2 implements View.OnClickListener {
    private final LoginActivity activity;

    BackClickListener2(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Finishes only; no result is set.
        activity.finish();
    }
}
