/*
 * Displays chat messages in a RecyclerView with two row layouts, one for sent and one for received
 * messages, chosen per item by its view type. convert routes each row to bindMessage, which writes
 * the message text into txtMessage.
 */
package com.zalronia.colorful_travel.ui.chat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMessageInfo;

import java.util.List;

public class ChatAdapter extends BaseMultiItemQuickAdapter<MMessageInfo, BaseViewHolder> {

    public ChatAdapter(List data) {
        super(data);
        // With a null list the constructor returns before registering a layout for either type.
        if (data == null) return;
        // 1: 发送的消息, 2: 收到的消息
        addItemType(MMessageInfo.SEND_MESSAGE, R.layout.item_text_send);
        addItemType(MMessageInfo.ACCEPT_MESSAGE, R.layout.item_text_receive);
    }

    @Override
    protected void convert(BaseViewHolder holder, MMessageInfo t) {
        bindMessage(holder, t);
    }

    protected void bindMessage(BaseViewHolder holder, MMessageInfo bean) {
        switch (holder.getItemViewType()) {
            case MMessageInfo.SEND_MESSAGE:
                holder.setText(R.id.txtMessage, bean.getMessage());
                break;
            case MMessageInfo.ACCEPT_MESSAGE:
                holder.setText(R.id.txtMessage, bean.getMessage());
                break;
            // Other view types get no text.
            default:
                break;
        }
    }
}
