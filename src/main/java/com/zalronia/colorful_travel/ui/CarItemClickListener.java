package com.zalronia.colorful_travel.ui;

import android.app.Activity;
import android.content.Intent;

import com.zalronia.colorful_travel.model.MCarLocation;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;

/**
 * A tapped station is the search's answer: it goes back under "data" and the screen closes.
 */
class CarItemClickListener implements SiteItemListener<MCarLocation> {
    private final FuzzMatchActivity activity;

    CarItemClickListener(FuzzMatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(MCarLocation item, int position) {
        Intent intent = new Intent();
        intent.putExtra("data", item);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onItemLongClick(MCarLocation item, int position) {

    }
}
