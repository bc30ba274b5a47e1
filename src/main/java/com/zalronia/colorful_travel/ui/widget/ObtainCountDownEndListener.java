package com.zalronia.colorful_travel.ui.widget;

import com.zalronia.colorful_travel.utils.view.SingleCountDownView;

/**
 * ObtainActivity's countdown ended: it can be clicked for a new code.
 */
class ObtainCountDownEndListener implements SingleCountDownView.CountDownEndListener {
    private final ObtainActivity activity;

    ObtainCountDownEndListener(ObtainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountDownEnd() {
        activity.countDownView.setEnabled(true);
    }
}
