/*
 * Inflates holder_preview_travel directly into the given CardView and keeps each child view it
 * finds by id in a final field. The getters hand out those same references. The root they report
 * is the card itself, not the inflated layout, and the holder fills in no data of its own.
 */
package com.zalronia.colorful_travel.utils.holder;

import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * Trip preview card of the dispatch screens: inflates holder_preview_travel into the given card and
 * hands out the depart time, passenger phone, fare, pricing-rule row and submit button.
 */
public class PreviewHolder {
    private final View rootView;
    private final TextView txtDepartTime;
    /**
     * The divider and the extra row are kept as plain View, so only View-level calls such as
     * visibility and click handling are expected of them.
     */
    private final View departTimeDivider;
    private final TextView txtPassengerPhone;
    private final TextView txtPrice;
    private final View layoutExtra;
    private final TextView txtPriceRule;
    private final TextView btnSubmit;

    public PreviewHolder(CardView root) {
        rootView = root;
        LayoutInflater.from(root.getContext()).inflate(R.layout.holder_preview_travel, root, true);
        // These casts fix the view types the layout must use for these ids; a mismatch throws a
        // ClassCastException in the constructor.
        txtDepartTime = (TextView) root.findViewById(R.id.holder_preview_depart_time);
        departTimeDivider = root.findViewById(R.id.holder_preview_depart_divider);
        txtPassengerPhone = (TextView) root.findViewById(R.id.holder_preview_passenger_phone);
        txtPrice = (TextView) root.findViewById(R.id.holder_preview_price);
        layoutExtra = root.findViewById(R.id.holder_preview_extra);
        txtPriceRule = (TextView) root.findViewById(R.id.holder_preview_price_rule);
        // Typed as TextView although it acts as a button, so its label can be changed; the layout
        // must use a TextView or a subclass of it there.
        btnSubmit = (TextView) root.findViewById(R.id.holder_preview_submit);
    }

    public View getRootView() {
        return rootView;
    }

    public TextView getTxtDepartTime() {
        return txtDepartTime;
    }

    public View getDepartTimeDivider() {
        return departTimeDivider;
    }

    public TextView getTxtPassengerPhone() {
        return txtPassengerPhone;
    }

    public TextView getTxtPrice() {
        return txtPrice;
    }

    public View getLayoutExtra() {
        return layoutExtra;
    }

    public TextView getTxtPriceRule() {
        return txtPriceRule;
    }

    public TextView getBtnSubmit() {
        return btnSubmit;
    }
}
