/*
 * Single-choice level picker on ComplaintTaxiActivity: each level view gets its own listener, and
 * levelHint plus selectedLevelId are the shared state all of them update.
 */
package com.zalronia.colorful_travel.ui;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * A complaint level of ComplaintTaxiActivity: single choice; the chosen item is marked (levelHint)
 * and its id kept.
 */
class RemarkLevelClickListener implements View.OnClickListener {
    private final ComplaintTaxiActivity activity;
    private final String id;

    RemarkLevelClickListener(ComplaintTaxiActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        // Unmark the previous choice first; null means nothing was picked yet.
        if (activity.levelHint != null) {
            activity.levelHint.setSelected(false);
            activity.levelHint.setTextColor(ContextCompat.getColor(activity, R.color.colorNormal));
        }
        // The clicked view must be a TextView, or this cast throws.
        activity.levelHint = (TextView) v;
        v.setSelected(true);
        activity.levelHint.setTextColor(ContextCompat.getColor(activity, R.color.colorWhite));
        // Tapping the same level again keeps it selected; the choice cannot be cleared here.
        activity.selectedLevelId = id;
    }
}
