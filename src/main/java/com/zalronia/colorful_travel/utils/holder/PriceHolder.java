package com.zalronia.colorful_travel.utils.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Fare line of the order-detail screens: inflates holder_price into the given container and hands
 * out the fare/fee-breakdown text and the change-destination action.
 */
public class PriceHolder {
    private final View rootView;
    private final TextView priceDetailView;
    private final TextView changeButton;

    public PriceHolder(RelativeLayout root) {
        rootView = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_price, root, true);
        priceDetailView = (TextView) root.findViewById(R.id.holder_price_detail);
        changeButton = (TextView) root.findViewById(R.id.holder_price_change);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getPriceDetailView() {
        return priceDetailView;
    }

    public TextView getChangeButton() {
        return changeButton;
    }
}
