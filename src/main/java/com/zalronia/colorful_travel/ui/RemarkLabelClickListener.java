/*
 * Single-choice label picker on ComplaintTaxiActivity: each label view gets its own listener, and
 * signHint plus selectedLabel are the shared state all of them update.
 */
package com.zalronia.colorful_travel.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * A complaint label of ComplaintTaxiActivity: single choice; the chosen item is marked (signHint)
 * and its name kept.
 */
class RemarkLabelClickListener implements View.OnClickListener {
    private final ComplaintTaxiActivity activity;
    private final String label;

    RemarkLabelClickListener(ComplaintTaxiActivity activity, String label) {
        this.activity = activity;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        // Unmark the previous choice first; null means nothing was picked yet.
        if (activity.signHint != null) {
            activity.signHint.setSelected(false);
            activity.signHint.setTextColor(ContextCompat.getColor(activity, R.color.colorNormal));
        }
        // The clicked view must be a TextView, or this cast throws.
        activity.signHint = (TextView) v;
        v.setSelected(true);
        activity.signHint.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        // Tapping the same label again leaves it selected; there is no way to clear the choice
        // here.
        activity.selectedLabel = label;
    }
}
