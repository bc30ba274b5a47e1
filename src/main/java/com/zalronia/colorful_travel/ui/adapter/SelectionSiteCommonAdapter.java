/*
 * Lists PoiItem search results in a RecyclerView, with each row showing the POI title and snippet
 * through a SelectionSiteViewHolder. A caller supplies results through setPoiItems and may
 * register a SiteItemListener to receive row clicks.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.services.core.PoiItem;
import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.ui.viewholder.SelectionSiteViewHolder;

import java.util.ArrayList;

public class SelectionSiteCommonAdapter extends RecyclerView.Adapter<SelectionSiteViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 before any results arrive.
     */
    private ArrayList<PoiItem> poiItems = new ArrayList<>();

    private SiteItemListener<PoiItem> itemListener;

    @NonNull
    @Override
    public SelectionSiteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_selection_site, parent, false);
        return new SelectionSiteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectionSiteViewHolder viewHolder, int i) {
        final PoiItem poiItem = poiItems.get(i);
        viewHolder.addressText.setText(poiItem.getTitle());
        viewHolder.descriptionText.setText(poiItem.getSnippet());

        // The click handler is attached only if a listener exists when the row is bound, so
        // setItemListener should be called before setPoiItems for rows to react.
        if (itemListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time, so the reported position follows
                    // later inserts or removals rather than the index at bind time.
                    itemListener.onItemClick(poiItem, viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return poiItems.size();
    }

    public void setItemListener(SiteItemListener<PoiItem> itemListener) {
        this.itemListener = itemListener;
    }


    public void setPoiItems(ArrayList<PoiItem> poiItems) {
        // Keeps the caller's list itself and redraws every row.
        this.poiItems = poiItems;
        notifyDataSetChanged();
    }
}
