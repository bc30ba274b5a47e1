package com.zalronia.colorful_travel.ui.adapter;

import android.view.View;

import com.zalronia.colorful_travel.ui.viewholder.ShareViewHolder;

/**
 * A tap on a share-target row: tells FSimpleAdapter's OnShareListener the row's position.
 */
class ShareClickListener implements View.OnClickListener {

    private final FSimpleAdapter adapter;
    private final ShareViewHolder holder;

    ShareClickListener(FSimpleAdapter adapter, ShareViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.shareListener.onShare(holder.getAdapterPosition());
    }
}
