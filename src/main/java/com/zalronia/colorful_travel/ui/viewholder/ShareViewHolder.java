/*
 * Caches the name and icon views of one share-target cell so binding need not look them up again.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Holds the views of one share-target cell (share_item).
 */
public class ShareViewHolder extends RecyclerView.ViewHolder {

    public TextView tvAppName;
    public ImageView ivIcon;

    public ShareViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup returns null if the inflated layout lacks that id, and binding would then
        // fail.
        tvAppName = (TextView) itemView.findViewById(R.id.tvAppName);
        ivIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
    }
}
