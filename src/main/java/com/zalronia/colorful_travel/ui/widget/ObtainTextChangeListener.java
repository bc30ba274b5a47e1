package com.zalronia.colorful_travel.ui.widget;

import com.zalronia.colorful_travel.R;
import com.zalronia.lib_common.view.MNPasswordEditText;

/**
 * ObtainActivity's "next" can be pressed once the SMS code is complete.
 */
class ObtainTextChangeListener implements MNPasswordEditText.OnTextChangeListener {
    private final ObtainActivity activity;

    ObtainTextChangeListener(ObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChange(String text, boolean isComplete) {
        activity.findViewById(R.id.btnNextThree).setEnabled(isComplete);
    }
}
