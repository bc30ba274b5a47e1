/*
 * Closes the registration screen when tapped: finishing the RegisterActivity it was built with
 * returns the user to the screen beneath it.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.view.View;

/**
 * RegisterActivity's back arrow: closes the screen.
 */
class RegisterBackListener implements View.OnClickListener {
    private final RegisterActivity activity;

    RegisterBackListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
