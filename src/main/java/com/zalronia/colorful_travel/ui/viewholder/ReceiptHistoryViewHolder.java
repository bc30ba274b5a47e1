/*
 * Caches the views of one receipt history row: time, state, receipt type, order type and price.
 * Each is found once in the constructor so binding sets the text directly.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class ReceiptHistoryViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;
    public TextView stateText;
    public TextView receiptTypeText;
    public TextView orderTypeText;
    public TextView priceText;

    public ReceiptHistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        // Every field here is a TextView, so the row layout must use that type for each of these
        // ids.
        timeText = (TextView) itemView.findViewById(R.id.txtReceiptTime);
        stateText = (TextView) itemView.findViewById(R.id.txtReceiptState);
        receiptTypeText = (TextView) itemView.findViewById(R.id.txtReceiptType);
        orderTypeText = (TextView) itemView.findViewById(R.id.txtOrderType);
        priceText = (TextView) itemView.findViewById(R.id.txtReceiptPrice);
    }
}
