package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.ui.viewholder.TicketViewHolder;

/**
 * Row click of the ticket-search history: hands the row's entry and its position at click time to
 * the adapter's callback.
 */
class TicketClickListener implements View.OnClickListener {
    private final TickeHistoryAdapter adapter;
    private final DebugModel model;
    private final TicketViewHolder holder;

    TicketClickListener(TickeHistoryAdapter adapter, DebugModel model, TicketViewHolder holder) {
        this.adapter = adapter;
        this.model = model;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (adapter.mCallback != null) {
            adapter.mCallback.onItemClick(model, holder.getAdapterPosition());
        }
    }
}
