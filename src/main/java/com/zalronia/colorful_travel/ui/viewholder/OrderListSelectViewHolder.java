/*
 * Caches the views of one selectable order row: a checkbox image, the order time, start and end
 * addresses and the price. They are looked up once when the holder is created.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class OrderListSelectViewHolder extends RecyclerView.ViewHolder {

    public ImageView checkboxImage;
    public TextView timeText;
    public TextView startAddressText;
    public TextView endAddressText;
    public TextView priceText;

    public OrderListSelectViewHolder(@NonNull View itemView) {
        super(itemView);
        // An ImageView rather than a CheckBox, so the row shows whatever image the binding code
        // sets and holds no checked state of its own.
        checkboxImage = (ImageView) itemView.findViewById(R.id.image_checkbox);
        timeText = (TextView) itemView.findViewById(R.id.txtOrderTime);
        startAddressText = (TextView) itemView.findViewById(R.id.txtStartAddress);
        endAddressText = (TextView) itemView.findViewById(R.id.txtEndAddress);
        priceText = (TextView) itemView.findViewById(R.id.txtOrderPrice);
    }
}
