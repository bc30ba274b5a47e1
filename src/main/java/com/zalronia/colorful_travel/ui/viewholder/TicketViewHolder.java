/*
 * Caches the start and end TextViews of one ticket-search history row for binding.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Holds the start and end text of one ticket-search history row.
 */
public class TicketViewHolder extends RecyclerView.ViewHolder {

    public TextView tvStart;
    public TextView tvEnd;

    public TicketViewHolder(@NonNull View itemView) {
        super(itemView);
        // Either field is null if the row layout lacks its id.
        tvStart = (TextView) itemView.findViewById(R.id.tvStart);
        tvEnd = (TextView) itemView.findViewById(R.id.tvEnd);
    }
}
