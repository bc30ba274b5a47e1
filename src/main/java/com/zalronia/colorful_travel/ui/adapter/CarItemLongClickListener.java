package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

import com.zalronia.colorful_travel.model.MCarLocation;

/**
 * Row long click of the station list: hands the row's place and its position to the adapter's
 * listener.
 */
class CarItemLongClickListener implements View.OnLongClickListener {
    private final CarListAdapter adapter;
    private final MCarLocation item;
    private final int position;

    CarItemLongClickListener(CarListAdapter adapter, MCarLocation item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.itemListener.onItemLongClick(item, position);
        return true;
    }
}
