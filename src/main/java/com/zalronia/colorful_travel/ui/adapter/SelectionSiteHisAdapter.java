/*
 * Shows recent address history as PoiItem rows with a history icon, title and snippet. loadHistory
 * reads the stored HistoryAddress records from the database, reverses them and turns up to three
 * into PoiItem objects. It then removes duplicates and makes that list the displayed data. When a
 * callback is set, a row click goes to HistoryClickListener with the item and holder. The lists
 * are raw, so each entry is cast to PoiItem when bound.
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
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

public class SelectionSiteHisAdapter extends RecyclerView.Adapter<SelectionSiteViewHolder> {
    /**
     * After loadHistory, mData and allItems are the same list object, so clearItems empties both.
     */
    private List mData = new ArrayList();
    private List allItems = new ArrayList();
    private List recentItems = new ArrayList();

    /**
     * The list is changed in place, and the order of first occurrences is kept.
     * Equality follows PoiItem's equals and hashCode.
     */
    private List removeDuplicates(List list) {
        HashSet set = new LinkedHashSet(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionSiteViewHolder holder, int position) {
        LogUtils.e("长度呀" + mData.size());
        // mData holds PoiItem objects, looked up by the bound position.
        PoiItem item = ((PoiItem) mData.get(position));
        holder.iconImage.setImageResource(R.mipmap.history);
        holder.addressText.setText(item.getTitle());
        holder.descriptionText.setText(item.getSnippet());

        // Rows bound while no callback is set get no click handler.
        if (mCallback != null) {
            holder.itemView.setOnClickListener(new HistoryClickListener(this, item, holder));
        }
    }

    public void loadHistory(ArrayList<PoiItem> data, boolean z) {
        // When the flag is false, nothing changes and nothing is redrawn.
        if (z) {
            recentItems.clear();
            allItems.clear();
            List HisItems = DaoManager.getInstance().getSession().getHistoryAddressDao().queryBuilder().list();
            // Reversing in place puts the last records in query order first, so those are the ones
            // taken below.
            Collections.reverse(HisItems);//将list集合倒序返回
            // Both branches take min(3, size) records: 5 records give 3 items, 2 give 2 and 0 give
            // an empty list.
            if (HisItems.size() >= 3) {
                for(int i = 0;i < 3;i++){
                    HistoryAddress his = (HistoryAddress) HisItems.get(i);
                    // Each PoiItem is built from the record's id, a LatLonPoint of its stored
                    // latitude and longitude, its title and its snippet.
                    PoiItem poiItem = new PoiItem(his.getId(), new LatLonPoint(his.getLatitude(), his.getLongitude()), his.getTitle(), his.getSnippet());
                    // recentItems and allItems are cleared at the start of each call, and the
                    // duplicate removal below collapses items that compare equal.
                    recentItems.add(poiItem);
                }
            }else{
                for(int i = 0;i < HisItems.size();i++){
                    HistoryAddress his = (HistoryAddress) HisItems.get(i);
                    PoiItem poiItem = new PoiItem(his.getId(), new LatLonPoint(his.getLatitude(), his.getLongitude()), his.getTitle(), his.getSnippet());
                    recentItems.add(poiItem);
                }
            }

            // allItems was cleared above, so after this it holds only the recent items.
            this.allItems.addAll(recentItems);
            this.allItems = removeDuplicates(this.allItems);
            this.mData = allItems;
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    SiteItemListener<PoiItem> mCallback;

    public void setCallback(SiteItemListener<PoiItem> mCallback) {
        this.mCallback = mCallback;
    }

    @NonNull
    @Override
    public SelectionSiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_selection_site, parent, false);
        return new SelectionSiteViewHolder(view);
    }

    public void clearItems() {
        mData.clear();
        notifyDataSetChanged();
    }

}
