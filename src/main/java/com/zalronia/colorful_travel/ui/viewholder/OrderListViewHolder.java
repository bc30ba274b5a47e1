/*
 * Caches the views of one order row: the time block with its icon, the starting and ending points
 * and the status label. They are found once in the constructor so the list adapter can fill them
 * directly.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 *         类说明：订单列表ViewHolder
 */

public class OrderListViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout timeLayout;
    public ImageView timeImage;
    public TextView timeText;
    public TextView startPointText;
    public TextView endPointText;
    public TextView statusText;

    public OrderListViewHolder(@NonNull View itemView) {
        super(itemView);
        // The time text sits inside its own layout with an icon, so the whole time block can be
        // shown or hidden as one group.
        timeLayout = (LinearLayout) itemView.findViewById(R.id.layoutOrderTime);
        timeImage = (ImageView) itemView.findViewById(R.id.imgTime);
        timeText = (TextView) itemView.findViewById(R.id.txtOrderTime);
        startPointText = (TextView) itemView.findViewById(R.id.txtStartingPoint);
        endPointText = (TextView) itemView.findViewById(R.id.txtEndPoint);
        statusText = (TextView) itemView.findViewById(R.id.txtOrderStatus);
    }
}
