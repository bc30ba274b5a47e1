/*
 * Caches the views of one service-site row: a navigation label, a city name and the row's
 * clickable layout, all found once when the holder is built.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class SelectionServerSiteViewHolder extends RecyclerView.ViewHolder {

    public TextView navigationText;
    public TextView cityNameText;
    public LinearLayout itemLayout;

    public SelectionServerSiteViewHolder(@NonNull View itemView) {
        super(itemView);
        navigationText = (TextView) itemView.findViewById(R.id.txtNavigation);
        cityNameText = (TextView) itemView.findViewById(R.id.txtCityName);
        // This field is separate from the holder's inherited itemView, which is the whole row. It
        // points to a LinearLayout inside that row.
        itemLayout = (LinearLayout) itemView.findViewById(R.id.itemView);
    }
}
