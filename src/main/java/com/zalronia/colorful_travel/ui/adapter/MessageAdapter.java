package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMessage;
import com.zalronia.colorful_travel.ui.viewholder.MessageViewHolder;
import com.zalronia.colorful_travel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<MMessage> mData = new ArrayList<>();
    /**
     * Size of the most recent prependData batch; addData with isAppend false inserts right after
     * those items. It is not cumulative: prepending 3 then 2 leaves it at 2.
     */
    private int insertedCount = 0;

    private SiteItemListener<MMessage> itemClickListener;

    /**
     * 绑定ViewHolder 并关联 item 点击事件
     *
     * @param holder   message view holder
     * @param position 适配位置
     */
    public void bindViewHolder(@NonNull MessageViewHolder holder, int position) {

        final MMessage messageItem = mData.get(position);

        // 设置展示内容
        holder.typeText.setText(messageItem.getTitle());
        holder.timeText.setText(DateUtils.stripFractionalSeconds(messageItem.getCreateTime()));
        holder.contentText.setText(messageItem.getMessage());
        // The tip image is shown only for messages that are neither service messages nor read.
        holder.newTipImage.setVisibility(messageItem.isServiceMessage() || messageItem.hasRead() ? View.GONE : View.VISIBLE);

        // 回调 item click 事件
        if (itemClickListener != null) {

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    itemClickListener.onItemClick(messageItem, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 添加数据集合
     *
     * @param data     数据集合
     * @param isAppend 是否追加到尾部
     */
    public void addData(List<MMessage> data, boolean isAppend) {

        if (data == null) {
            return;
        }

        if (isAppend) {
            mData.addAll(data);
        } else {
            // After prepending 3 items, a non-append batch of 5 lands at indices 3–7.
            // insertedCount never exceeds the list size, because the list only shrinks in
            // clearData, which resets it.
            mData.addAll(insertedCount, data);
        }
        notifyDataSetChanged();
    }

    /**
     * 从头部添加数据
     *
     * @param data 数据集合
     */
    public void prependData(List<MMessage> data) {

        if (data == null) {
            return;
        }

        mData.addAll(0, data);
        insertedCount = data.size();

        notifyDataSetChanged();
    }

    /**
     * 创建新的 ViewHolder 对象
     *
     * @param parent   ViewHolder 父视图
     * @param viewType item view type
     * @return MessageViewHolder message view holder
     */
    @NonNull
    public MessageViewHolder createMessageViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MessageViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_item_message, parent, false));
    }

    /**
     * set item click event listener;
     *
     * @param itemClickListener item click event listener
     */
    public void setOnItemClickListener(SiteItemListener<MMessage> itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    /**
     * 根据 id 标记消息已读
     *
     * @param id 消息 Id
     */
    public void markAsRead(String id) {

        // 刷新消息列表
        for (int i = 0; i < mData.size(); i++) {

            try {

                // Parsed inside the loop, so an unparsable id throws and is swallowed on every
                // pass, and nothing is marked. An empty list never parses it.
                long _id = Long.parseLong(id);
                if (mData.get(i).getId() == _id) {

                    // 标记状态
                    mData.get(i).setState(1);
                    // 更新显示
                    notifyItemChanged(i);
                    // Stops at the first matching id, so later duplicates keep their state.
                    // notifyItemChanged rebinds only that row.
                    break;
                }

            } catch (Exception e) {
                // invalid id: ignored
            }
        }
    }

    /**
     * 获取数据长度
     *
     * @return 数据长度
     */
    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param position 适配位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((MessageViewHolder) holder, position);
    }

    /**
     * 创建 viewHolder 对象
     *
     * @param parent   父试图
     * @param viewType item type
     * @return ViewHolder
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createMessageViewHolder(parent, viewType);
    }

    /**
     * 清空数据
     */
    public void clearData() {

        // Reset so that later non-append inserts start at the head again.
        insertedCount = 0;
        mData.clear();
        notifyDataSetChanged();
    }
}
