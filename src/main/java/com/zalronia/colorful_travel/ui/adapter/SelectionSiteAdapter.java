/*
 * Lists place results as PoiItem rows, each showing a title and a snippet, with saved history
 * addresses placed ahead of new search results. addPoiItems queries distinct history rows from the
 * local database, turns each into a PoiItem, adds them and then the given results to mData, and
 * removes duplicates while keeping the first-seen order. A click passes the PoiItem and its
 * current position to the listener.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.dao.DaoManager;
import com.zalronia.colorful_travel.model.HistoryAddress;
import com.zalronia.colorful_travel.ui.viewholder.SelectionSiteViewHolder;
import com.zalronia.lib_common.utils.LogUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 地点选择页面的Adapter
 */

public class SelectionSiteAdapter extends RecyclerView.Adapter {
    /**
     * A raw list, but every entry is read back as a PoiItem in bindItem.
     */
    private List mData = new ArrayList<>();
    private SiteItemListener<PoiItem> itemClickListener;
    private List historyItems = new ArrayList<>();

    public void setItemClickListener(SiteItemListener<PoiItem> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void bindItem(@NonNull final SelectionSiteViewHolder holder, int position) {
        // The cast depends on addPoiItems being the only code that adds to mData, and it adds only
        // PoiItem objects.
        final PoiItem poi = (PoiItem) mData.get(position);
        holder.addressText.setText(poi.getTitle());
        holder.descriptionText.setText(poi.getSnippet());
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemClick(poi, holder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * 将搜索到的地址
     *
     * @param poiItems 添加到列表中显示
     */
    public void addPoiItems(ArrayList<PoiItem> poiItems) {
        //添加历史记录
        List<HistoryAddress> historyAddresses = DaoManager.getInstance().getSession().getHistoryAddressDao().queryBuilder().distinct().list();
        for (int i = 0; i < historyAddresses.size(); i++) {
            //拿到每一条历史记录
            HistoryAddress historyAddress = historyAddresses.get(i);
            LogUtils.e("结果是是是试试是" + historyAddress);
            // Builds the PoiItem from the history record's id, coordinates, title and snippet;
            // LatLonPoint takes latitude first, then longitude.
            PoiItem poiItem = new PoiItem(historyAddress.getId(), new LatLonPoint(historyAddress.getLatitude(), historyAddress.getLongitude()),
                    historyAddress.getTitle(), historyAddress.getSnippet());
            historyItems.add(poiItem);
            mData.addAll(historyItems);
        }
        // The new search results go after the history entries, so history comes first in the list.
        mData.addAll(poiItems);
        //去除重复数据
        LinkedHashSet set = new LinkedHashSet<>(mData);
        // Replaces mData with a new list, so any reference obtained earlier no longer matches what
        // is shown.
        mData = new ArrayList<>(set);

        notifyDataSetChanged();
    }

    @NonNull
    public SelectionSiteViewHolder inflateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_selection_site, parent, false);
        return new SelectionSiteViewHolder(v);
    }


    @Override
    public int getItemCount() {
        // Counts the deduplicated list built by addPoiItems.
        return mData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectionSiteViewHolder) holder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Clears only mData and notifies the adapter. historyItems keeps its entries and is added again on
     * the next addPoiItems call.
     */
    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
