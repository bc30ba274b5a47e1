/*
 * Caches the views of one coupon row: the two halves of the card and the name, validity,
 * description and use labels. They are found once in the constructor so binding can set them
 * directly.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class CouponViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout leftLayout;
    public RelativeLayout rightLayout;
    public TextView nameText;
    public TextView validTimeText;
    public TextView descriptionText;
    public TextView useText;

    public CouponViewHolder(@NonNull View itemView) {
        super(itemView);
        // The two halves are exposed as whole containers alongside the text fields, so each side
        // can be styled as one unit.
        leftLayout = (RelativeLayout) itemView.findViewById(R.id.layoutLeft);
        rightLayout = (RelativeLayout) itemView.findViewById(R.id.layoutRight);
        nameText = (TextView) itemView.findViewById(R.id.txtCouponName);
        validTimeText = (TextView) itemView.findViewById(R.id.txtValidTime);
        descriptionText = (TextView) itemView.findViewById(R.id.txtCouponDescription);
        useText = (TextView) itemView.findViewById(R.id.txtUse);
    }
}
