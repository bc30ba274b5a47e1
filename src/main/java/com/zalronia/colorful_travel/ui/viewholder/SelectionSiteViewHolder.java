/*
 * Caches the views of one site suggestion row: an icon, the address and a description line. They
 * are found once in the constructor so the adapter can bind each row without repeated lookups.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class SelectionSiteViewHolder extends RecyclerView.ViewHolder {

    public ImageView iconImage;
    public TextView addressText;
    public TextView descriptionText;

    public SelectionSiteViewHolder(@NonNull View itemView) {
        super(itemView);
        iconImage = (ImageView) itemView.findViewById(R.id.ivIcon);
        addressText = (TextView) itemView.findViewById(R.id.tvAddress);
        descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
    }
}
