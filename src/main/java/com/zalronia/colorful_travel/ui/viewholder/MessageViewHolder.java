/*
 * Caches the views of one message row: the root, the icon frame, a new-message marker and the
 * type, content and time labels. Each is found once in the constructor for direct binding.
 */
package com.zalronia.colorful_travel.ui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

public class MessageViewHolder extends RecyclerView.ViewHolder {

    public RelativeLayout rootView;
    public FrameLayout iconLayout;
    /**
     * An image marker kept apart from the text fields, so its visibility can change for each row
     * without touching the labels.
     */
    public ImageView newTipImage;
    public TextView typeText;
    public TextView contentText;
    public TextView timeText;

    public MessageViewHolder(@NonNull View itemView) {
        super(itemView);
        // The root must be a RelativeLayout in the row layout, or the cast fails.
        rootView = (RelativeLayout) itemView.findViewById(R.id.itemRootView);
        iconLayout = (FrameLayout) itemView.findViewById(R.id.layoutIcon);
        newTipImage = (ImageView) itemView.findViewById(R.id.imgNewTip);
        typeText = (TextView) itemView.findViewById(R.id.txtMessageType);
        contentText = (TextView) itemView.findViewById(R.id.txtMessageContent);
        timeText = (TextView) itemView.findViewById(R.id.txtMessageTime);
    }
}
