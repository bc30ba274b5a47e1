/*
 * Holds the views of one complaint row. They are looked up once in the constructor, so binding the
 * order id, state and time needs no repeated findViewById calls.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class ComplaintViewHolder extends RecyclerView.ViewHolder {

    public LinearLayout complaintLayout;
    public TextView orderIdText;
    public TextView stateText;
    public TextView timeText;

    public ComplaintViewHolder(@NonNull View itemView) {
        super(itemView);
        // Each lookup casts to the type used in the row layout. A wrong type throws
        // ClassCastException, and a missing id leaves the field null.
        complaintLayout = (LinearLayout) itemView.findViewById(R.id.layout_complaint);
        orderIdText = (TextView) itemView.findViewById(R.id.txtOrderId);
        stateText = (TextView) itemView.findViewById(R.id.txtState);
        timeText = (TextView) itemView.findViewById(R.id.txtTime);
    }
}
