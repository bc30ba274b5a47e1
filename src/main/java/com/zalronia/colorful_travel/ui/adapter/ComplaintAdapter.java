package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MComplaintInfo;
import com.zalronia.colorful_travel.ui.viewholder.ComplaintViewHolder;
import com.zalronia.colorful_travel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Recycler adapter for complaint rows. Items are only added through setData and appendData, and
 * removed by clearData.
 */
public class ComplaintAdapter extends RecyclerView.Adapter {

    private SiteItemListener<MComplaintInfo> itemClickListener;
    private List<MComplaintInfo> mData = new ArrayList<>();

    /**
     * 获取投诉状态文本
     *
     * @param state 状态值
     * @return state 值对应的文本
     */
    public static String getStateText(int state) {

        // Any state other than 2 or 3 shows as "待处理". That covers 1 and any unknown value.
        String stateStr = "待处理";
        switch (state) {
            case 1:
                stateStr = "待处理";
                break;
            case 2:
                stateStr = "处理中";
                break;
            case 3:
                stateStr = "已处理";
                break;
        }
        return stateStr;
    }

    /**
     * ViewHolder 绑定新数据
     *
     * @param holder ViewHolder
     * @param position 适配位置
     */
    public void bindViewHolder(@NonNull ComplaintViewHolder holder, int position) {

        MComplaintInfo complaintInfo = mData.get(position);

        holder.orderIdText.setText(complaintInfo.getBusinessOrderId());
        // complainState is a numeric string. Null or non-numeric text makes Integer.parseInt throw
        // NumberFormatException, and the bind fails.
        holder.stateText.setText(getStateText(Integer.parseInt(complaintInfo.getComplainState())));
        holder.timeText.setText(DateUtils.formatMillisStringToMinutes(complaintInfo.getComplainTime()));

        // RecyclerView item 点击事件回调
        if (itemClickListener != null) {

            // Attached only when a listener exists at bind time. Rows bound before
            // setOnItemClickListener get a handler only when they are next rebound.
            holder.complaintLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Position is read at click time, so it reflects items inserted or removed
                    // since the row was bound.
                    itemClickListener.onItemClick(complaintInfo, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 在集合尾部追加数据
     *
     * @param list 新数据
     */
    public void appendData(List<MComplaintInfo> list) {

        if (list == null) return;

        // The old size, captured before addAll, is the first inserted index. With 10 items,
        // appending 5 reports the range 10–14.
        int start = mData.size();
        mData.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    /**
     * 创建新的 ViewHolder 对象
     *
     * @param parent   ViewHolder 父视图
     * @param viewType item view type
     * @return ComplaintViewHolder complaint view holder
     */
    @NonNull
    public ComplaintViewHolder createComplaintViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new ComplaintViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.adapter_item_complaint, parent, false));
    }

    /**
     * set item click event listener
     *
     * @param itemClickListener listener
     */
    public void setOnItemClickListener(SiteItemListener<MComplaintInfo> itemClickListener) {

        this.itemClickListener = itemClickListener;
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
     * ViewHolder 绑定数据
     *
     * @param holder   item view holder
     * @param position 适配位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((ComplaintViewHolder) holder, position);
    }

    /**
     * 新建 viewHolder 对象
     *
     * @param parent   父试图
     * @param viewType item type
     * @return ViewHolder
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createComplaintViewHolder(parent, viewType);
    }

    /**
     * 设置数据
     *
     * @param list 数据集合对象
     */
    public void setData(List<MComplaintInfo> list) {

        if (list == null) return;

        // Adds to the current items rather than replacing them, then redraws every row. A null
        // list leaves the data untouched.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 清空数据集合
     */
    public void clearData() {

        mData.clear();
        notifyDataSetChanged();
    }
}
