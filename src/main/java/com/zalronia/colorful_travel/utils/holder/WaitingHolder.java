package com.zalronia.colorful_travel.utils.holder;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Card shown while an order waits for a driver: inflates holder_waiting_order into the given card
 * and hands out the elapsed-time text and the cancel button. getRootView and getLayoutRoot both
 * return the card.
 */
public class WaitingHolder {
    private final View rootView;
    private final TextView txtWaitTime;
    private final View btnCancel;

    public WaitingHolder(CardView root) {
        rootView = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_waiting_order, root, true);
        txtWaitTime = (TextView) root.findViewById(R.id.holder_waiting_order_time);
        btnCancel = root.findViewById(R.id.holder_waiting_order_cancel);
    }

    public View getRootView() {
        return rootView;
    }

    public View getLayoutRoot() {
        return rootView;
    }

    public TextView getTxtWaitTime() {
        return txtWaitTime;
    }

    public View getBtnCancel() {
        return btnCancel;
    }
}
