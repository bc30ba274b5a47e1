package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful_travel.ui.viewholder.SelectionSiteViewHolder;

/**
 * Row click of the history list: hands the row's PoiItem and its position at click time to the
 * adapter's callback.
 */
class HistoryClickListener implements View.OnClickListener {
    private final SelectionSiteHisAdapter adapter;
    private final PoiItem item;
    private final SelectionSiteViewHolder holder;

    HistoryClickListener(SelectionSiteHisAdapter adapter, PoiItem item, SelectionSiteViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mCallback != null) {
            adapter.mCallback.onItemClick(item, holder.getAdapterPosition());
        }
    }
}
