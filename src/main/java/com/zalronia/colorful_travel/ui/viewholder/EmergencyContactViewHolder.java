package com.zalronia.colorful_travel.ui.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 *         类说明：紧急联系人ViewHolder
 */

public class EmergencyContactViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor is protected, so only subclasses can create one, each for its row view.
     */
    protected EmergencyContactViewHolder(View itemView) {
        super(itemView);
    }
}
