/*
 * Shows one of three order lists in a RecyclerView, all in the same row layout: normal orders,
 * city-car orders and history orders. Each set method replaces its list, records the active list
 * in dataType and redraws everything. The append methods add to their own list and announce only
 * the inserted range. getItemCount and bindItem both branch on dataType, so the row count and the
 * bound rows come from the same list. Click and long-click events go to the listener for the
 * active list, if one was set before the row was bound.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCityCarOrderItem;
import com.zalronia.colorful_travel.model.MOrderDetail;
import com.zalronia.colorful_travel.ui.viewholder.OrderListViewHolder;
import com.zalronia.colorful_travel.utils.DateUtils;
import com.zalronia.colorful_travel.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    // 订单列表
    private List<MOrderDetail> orderList = new ArrayList<>();
    /**
     * Filled by setCityCarList and appendCityCarList and shown only while dataType is
     * CITY_CAR_ORDER_TYPE.
     */
    private List<MCityCarOrderItem> cityCarList = new ArrayList<>();
    private List<MOrderDetail> historyList =new ArrayList<>();
    // 当前显示的那种列表订单列表
    private int dataType;
    /**
     * These are the values dataType can take. Until a set method runs, dataType is 0, which
     * matches none of them, so getItemCount returns 0 and bindItem binds nothing.
     */
    public final static int NORMAL_ORDER_TYPE = 1;
    public final static int CITY_CAR_ORDER_TYPE = 2;
    public final static int HISTORY_ORDER_TYPE = 3;

    /**
     * Each listener is read only when a row is bound, so a listener set later reaches only rows
     * bound after that.
     */
    private SiteItemListener<MOrderDetail> orderListener;
    private SiteItemListener<MCityCarOrderItem> cityCarListener;
    private SiteItemListener<MOrderDetail> historyListener;

    /**
     * Reads the row index from holder.getAdapterPosition() rather than from a bind argument, and
     * captures it together with the order for the click callbacks.
     */
    private void bindOrderItem(OrderListViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final MOrderDetail order = orderList.get(position);
        String createTime = order.getCreateTime();
        // Drops everything from the first dot, then turns every T into a space, so
        // "01T08:30:00.123" becomes "01 08:30:00".
        if (order.getCreateTime().contains(".")) {
            createTime = order.getCreateTime().split("\\.")[0];
        }
        if (createTime.contains("T")) {
            createTime = createTime.replaceAll("T", " ");
        }
        holder.timeText.setText(createTime);
        holder.startPointText.setText(StringFormatUtils.removeDistrictNames(order.getStartAddress()));
        holder.endPointText.setText(StringFormatUtils.removeDistrictNames(order.getEndAddress()));
        // Index 1 of the status array holds a color string and index 0 holds the label.
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        holder.statusText.setTextColor(Color.parseColor(order.getOrderStatusAndColorStr()[1]));
        holder.statusText.setText(order.getOrderStatusAndColorStr()[0]+" >");
        // Listeners are attached only when orderListener is set, so without one this method sets
        // no handlers on the row.
        if (orderListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderListener.onItemClick(order, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    orderListener.onItemLongClick(order, position);
                    // Returning true consumes the long press, so no ordinary click is sent for the
                    // same touch.
                    return true;
                }
            });
        }
    }

    /**
     * Works the same way as bindOrderItem but reads historyList and notifies historyListener.
     */
    private void bindHistoryItem(OrderListViewHolder holder) {
        final int position =holder.getAdapterPosition();
        final MOrderDetail order = historyList.get(position);
        String createTime = order.getCreateTime();
        if (order.getCreateTime().contains(".")) {
            createTime = order.getCreateTime().split("\\.")[0];
        }
        if (createTime.contains("T")) {
            createTime = createTime.replaceAll("T", " ");
        }
        holder.timeText.setText(createTime);
        holder.startPointText.setText(StringFormatUtils.removeDistrictNames(order.getStartAddress()));
        holder.endPointText.setText(StringFormatUtils.removeDistrictNames(order.getEndAddress()));
        holder.statusText.setTextColor(Color.parseColor(order.getOrderStatusAndColorStr()[1]));
        holder.statusText.setText(order.getOrderStatusAndColorStr()[0]+" >");
        if (historyListener !=null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    historyListener.onItemClick(order,position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    historyListener.onItemLongClick(order,position);
                    return true;
                }
            });
        }
    }

    /**
     * Unlike the other two lists, the time shown here comes from the start travel time through
     * DateUtils, not from trimming a create-time string.
     */
    private void bindCityCarItem(OrderListViewHolder holder) {
        final int position = holder.getAdapterPosition();
        final MCityCarOrderItem cityCarOrder = cityCarList.get(position);
        holder.timeText.setText(DateUtils.formatMillisStringToMinutes(cityCarOrder.getStartTravelTime()));
        holder.startPointText.setText(StringFormatUtils.removeDistrictNames(cityCarOrder.getStartAddress()));
        holder.endPointText.setText(StringFormatUtils.removeDistrictNames(cityCarOrder.getEndAddress()));
        holder.statusText.setTextColor(Color.parseColor(cityCarOrder.getOrderStatusAndColorStr()[1]));
        holder.statusText.setText(cityCarOrder.getOrderStatusAndColorStr()[0]+" >");
        if (cityCarListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityCarListener.onItemClick(cityCarOrder, position);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    cityCarListener.onItemLongClick(cityCarOrder, position);
                    return true;
                }
            });
        }

    }

    /**
     * The position argument is not used; each bind method reads the index from the holder. If
     * dataType matches no type, the row is left as it is.
     */
    public void bindItem(@NonNull OrderListViewHolder holder, int position) {
        if (dataType == NORMAL_ORDER_TYPE) {
            // 正常订单
            bindOrderItem(holder);
        } else if (dataType == CITY_CAR_ORDER_TYPE) {
            // 市内包车
            bindCityCarItem(holder);
        } else if (dataType ==HISTORY_ORDER_TYPE) {
            // 历史订单
            bindHistoryItem(holder);
        }
    }

    /**
     * A null list is ignored, leaving the type and data unchanged. Otherwise the caller's list is
     * stored by reference, so later appends change that same list.
     */
    public void setOrderList(List<MOrderDetail> orderList) {
        if (orderList != null) {
            dataType = NORMAL_ORDER_TYPE;
            this.orderList = orderList;
            notifyDataSetChanged();
        }
    }

    /**
     * The inserted range starts at the new size minus the added count: 10 existing plus 5 new
     * gives start 10 and count 5. dataType is not changed.
     */
    public void appendOrderList(List<MOrderDetail> orderList) {
        if (orderList != null) {
            this.orderList.addAll(orderList);
            notifyItemRangeInserted(this.orderList.size() - orderList.size(), orderList.size());
        }
    }

    /**
     * Uses the same range arithmetic as appendOrderList, applied to historyList.
     */
    public void appendHistoryList(List<MOrderDetail> historyList) {
        if (historyList != null) {
            this.historyList.addAll(historyList);
            notifyItemRangeInserted(this.historyList.size() - historyList.size(),historyList.size());
        }
    }
    /**
     * Switches the adapter to the history list and redraws every row.
     */
    public  void setHistoryList(List<MOrderDetail> historyList) {
        if (historyList != null) {
            dataType = HISTORY_ORDER_TYPE;
            this.historyList =historyList;
            notifyDataSetChanged();
        }
    }

    /**
     * Switches the adapter to the city-car list and redraws every row.
     */
    public void setCityCarList(List<MCityCarOrderItem> cityCarList) {
        if (cityCarList != null) {
            dataType = CITY_CAR_ORDER_TYPE;
            this.cityCarList = cityCarList;
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same range arithmetic as appendOrderList, applied to cityCarList.
     */
    public void appendCityCarList(List<MCityCarOrderItem> cityCarList) {
        if (cityCarList != null) {
            this.cityCarList.addAll(cityCarList);
            notifyItemRangeInserted(this.cityCarList.size() - cityCarList.size(), cityCarList.size());
        }
    }

    /**
     * Returns the size of the list selected by dataType, or 0 when no list has been set.
     */
    @Override
    public int getItemCount() {
        switch (dataType) {
            case NORMAL_ORDER_TYPE:
                return orderList.size();
            case CITY_CAR_ORDER_TYPE:
                return cityCarList.size();
            case HISTORY_ORDER_TYPE:
                return historyList.size();

        }
        return 0;
    }

    /**
     * Inflates with attachToRoot set to false so that RecyclerView attaches the row itself.
     * viewType is ignored because every row uses one layout.
     */
    @NonNull
    public OrderListViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_order, parent, false);
        return new OrderListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only OrderListViewHolder instances.
        bindItem((OrderListViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }


    public void setOrderListener(SiteItemListener<MOrderDetail> orderListener) {
        this.orderListener = orderListener;
    }

    public void setHistoryListener(SiteItemListener<MOrderDetail> historyListener) {
        this.historyListener =historyListener;
    }
    public void setCityCarListener(SiteItemListener<MCityCarOrderItem> cityCarListener) {
        this.cityCarListener = cityCarListener;
    }


}
