/*
 * Lists receipt history records, one per row, with creation time, state label, a fixed receipt
 * type label, a business label and the amount. setData replaces the list, appendData adds pages
 * and clearData empties it. The state label comes from getReceiptStateText and the business label
 * from getBusinessName. A click reports only the row position to the ItemClickListener.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MReceipt;
import com.zalronia.colorful_travel.ui.viewholder.ReceiptHistoryViewHolder;
import com.zalronia.colorful_travel.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子发票历史Adapter
 */

public class ReceiptHistoryAdapter extends RecyclerView.Adapter {

    // Data
    private List<MReceipt> mData = new ArrayList<>();

    // Listener
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ReceiptHistoryAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Maps two specific business ids to labels and returns an empty string for any other id. A
     * null id throws NullPointerException because equals is called on it.
     */
    private String getBusinessName(String businessId) {
        if (businessId.equals("DCCX201801")) {
            return "网约车";
        }
        if (businessId.equals("DCCX201802")) {
            return "直通车";
        }
        return "";
    }

    public void bindItem(@NonNull final ReceiptHistoryViewHolder holder, int position) {
        MReceipt mReceipt = mData.get(position);
        //时间
        holder.timeText.setText(DateUtils.formatMillisStringToMinutes(mReceipt.getCreateTime()));
        //发票状态
        holder.stateText.setText(getReceiptStateText(Integer.parseInt(mReceipt.getState())));
        //发票类型
        holder.receiptTypeText.setText("电子发票");
        //下单类型(网约车，直通车)
        holder.orderTypeText.setText(getBusinessName(mReceipt.getBusinessId()));
        //发票金额
        holder.priceText.setText(mReceipt.getReceiptAmount());

        //条目点击事件
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position when the click happens, and gets NO_POSITION (-1) if the
                    // row has no current adapter position.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 追加数据列表
     */
    public void appendData(List<MReceipt> addData) {
        if (addData != null) {
            mData.addAll(addData);
            // The inserted range starts at the old size: 5 existing plus 3 new gives start 5 and
            // count 3.
            notifyItemRangeInserted(mData.size() - addData.size(), addData.size());
        }
    }

    /**
     * Only state 2 gives the issued label. State 1 and every other value, for example 0, keep the
     * default not-issued label.
     */
    public String getReceiptStateText(int state) {
        String text = "未开票";
        switch (state) {
            case 1:
                text = "未开票";
                break;
            case 2:// 已开票
                text = "已开票";
                break;
            default:
        }
        return text;
    }

    @NonNull
    public ReceiptHistoryViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_receipt_history, parent, false);
        return new ReceiptHistoryViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ReceiptHistoryViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * A null list is ignored. Otherwise the list is stored by reference and every row is redrawn.
     */
    public void setData(List<MReceipt> data) {
        if (data == null) {
            return;
        }
        mData = data;
        notifyDataSetChanged();

    }

    /**
     * Clears and notifies the view.
     */
    public void clearData() {
        // Clears the stored list in place, which also empties any list passed to setData.
        mData.clear();
        notifyDataSetChanged();
    }

    public List<MReceipt> getData() {
        return mData;
    }

}
