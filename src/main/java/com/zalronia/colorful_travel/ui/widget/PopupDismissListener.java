package com.zalronia.colorful_travel.ui.widget;

import android.widget.PopupWindow;

/**
 * The drop-down of stored numbers closed: LoginActivity's arrow turns back.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final LoginActivity activity;

    PopupDismissListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.arrowImage.startAnimation(activity.reverseAnimation);
    }
}
