/*
 * Lists orders that can be selected. Each row shows a checked or unchecked box based on the
 * order's selected flag, along with its time, start and end addresses, and price rounded to two
 * places. setData replaces the list, appendData adds to it, clearData empties it, and
 * getSelectedOrders collects the flagged orders in list order. No code here changes the selected
 * flag: a click only reports the row position to the ItemClickListener.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.TempOrder;
import com.zalronia.colorful_travel.ui.viewholder.OrderListSelectViewHolder;
import com.zalronia.colorful_travel.utils.BigDecimalUtils;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表Adapter
 */

public class OrderListSelectAdapter extends RecyclerView.Adapter {

    // Data
    private List<TempOrder> mData = new ArrayList<>();

    // Listener
    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both branches use the same checkbox view; only the icon resource depends on isSelected().
     */
    public void bindItem(@NonNull final OrderListSelectViewHolder holder, int position) {
        TempOrder tempOrder = mData.get(position);
        //开发票选择打钩的
        ImageView checkboxImage;
        int iconRes;
        if (tempOrder.isSelected()) {
            checkboxImage = holder.checkboxImage;
            iconRes = R.mipmap.icon_checked_radius_radius;
        } else {
            checkboxImage = holder.checkboxImage;
            iconRes = R.mipmap.icon_uncheck_radius;
        }
        checkboxImage.setImageResource(iconRes);
        // The up-car time is trimmed before DateUtils formats it.
        holder.timeText.setText(DateUtils.formatMillisStringAsSeconds(tempOrder.getUpCarTime().trim()));
        holder.startAddressText.setText(tempOrder.getStartAddress());
        holder.endAddressText.setText(tempOrder.getEndAddress());
        // The order price is rounded to 2 decimal places before it is shown.
        holder.priceText.setText(BigDecimalUtils.roundString(tempOrder.getOrderPrice(), 2));
        LogUtils.e("价格上" + tempOrder.getStartAddress());

        //条目点击事件
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, so rows inserted earlier in the
                    // list are accounted for. It is RecyclerView.NO_POSITION (-1) if the row has
                    // no current adapter position.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 追加数据列表
     */
    public void appendData(List<TempOrder> addData) {
        if (addData != null) {
            mData.addAll(addData);
            // With 20 orders and 10 appended, this notifies an insert at index 20 with count 10.
            notifyItemRangeInserted(mData.size() - addData.size(), addData.size());
        }
    }


    @NonNull
    public OrderListSelectViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_receipt_order_list, parent, false);
        return new OrderListSelectViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((OrderListSelectViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * A null list is ignored. Otherwise the given list is kept by reference, not copied.
     */
    public void setData(List<TempOrder> data) {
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
        // Clears the stored list in place, so a list passed to setData is emptied as well.
        mData.clear();
        notifyDataSetChanged();
    }

    public List<TempOrder> getData() {
        // Returns the live list, so changes made by the caller affect the adapter without any
        // notification.
        return mData;
    }

    /**
     * 获取选中的数据列表
     */
    public List<TempOrder> getSelectedOrders() {
        // Builds a new list, so removing items from the result leaves the adapter data unchanged.
        List<TempOrder> data = new ArrayList<>();
        for (TempOrder item : mData) {
            if (item.isSelected()) {
                data.add(item);
            }
        }
        return data;
    }
}
