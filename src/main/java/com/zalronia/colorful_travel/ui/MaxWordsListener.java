package com.zalronia.colorful_travel.ui;

import com.zalronia.colorful_travel.utils.views.LimitNumEditText;

/**
 * ComplaintTaxiActivity's reason input went past its word limit: a tip says so.
 */
class MaxWordsListener implements LimitNumEditText.OnMoreMaxWordsNumListener {
    private final ComplaintTaxiActivity activity;

    MaxWordsListener(ComplaintTaxiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMoreMaxWordsNum() {
        activity.showSubmitError("字数已达上限");
    }
}
