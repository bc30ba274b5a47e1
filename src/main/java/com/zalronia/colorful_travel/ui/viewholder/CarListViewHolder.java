/*
 * Caches the place-name TextView of a station row so binding need not look it up again.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Holds the place name of one station row.
 */
public class CarListViewHolder extends RecyclerView.ViewHolder {

    public TextView tvPlaceName;

    public CarListViewHolder(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null if the row layout lacks tvPlaceName.
        tvPlaceName = (TextView) itemView.findViewById(R.id.tvPlaceName);
    }
}
