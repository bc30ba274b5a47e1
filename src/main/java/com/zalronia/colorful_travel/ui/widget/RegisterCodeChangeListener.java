/*
 * Keeps the captcha step's next button in line with the captcha field, setting its enabled state
 * from the completeness flag on each text change.
 */
package com.zalronia.colorful_travel.ui.widget;

import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.view.MNPasswordEditText;

/**
 * RegisterActivity's "next" can be pressed once the captcha is complete.
 */
class RegisterCodeChangeListener implements MNPasswordEditText.OnTextChangeListener {
    private final RegisterActivity activity;

    RegisterCodeChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text, boolean isComplete) {
        // Runs on every edit, so deleting a character from a full code disables the button again.
        activity.findViewById(R.id.btnNextTwo).setEnabled(isComplete);
    }
}
