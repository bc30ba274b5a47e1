package com.zalronia.colorful_travel.ui.viewholder;

import android.support.v7.widget.RecyclerView;

/**
 *         类说明：紧急联系人ViewHolder
 */

public class EmergencyContactViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor is protected and takes no view, so only subclasses can create one.
     */
    protected EmergencyContactViewHolder() {
        super(null);
    }
}
