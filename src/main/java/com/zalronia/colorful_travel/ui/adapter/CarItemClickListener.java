package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

import com.zalronia.colorful_travel.model.MCarLocation;

/**
 * Row click of the station list: hands the row's place and its position to the adapter's
 * listener.
 */
class CarItemClickListener implements View.OnClickListener {
    private final CarListAdapter adapter;
    private final MCarLocation item;
    private final int position;

    CarItemClickListener(CarListAdapter adapter, MCarLocation item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.itemListener.onItemClick(item, position);
    }
}
