/*
 * Shows ticket search history in adapter_item_ticket_his rows, each with a DebugModel's start and
 * end text. When a callback is set, a row click goes through TicketClickListener with the model
 * and holder. setData replaces the list and clearData empties it, and both redraw.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.DebugModel;
import com.zalronia.colorful_travel.ui.viewholder.TicketViewHolder;

import com.zalronia.lib_common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TickeHistoryAdapter extends RecyclerView.Adapter<TicketViewHolder> {
    /**
     * A raw list, cast to DebugModel when bound; it starts empty, so the count is 0 until setData.
     */
    private List mData = new ArrayList();

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {

        // mData holds DebugModel objects, looked up by the bound position.
        DebugModel debugModel = (DebugModel) mData.get(position);
        holder.tvStart.setText(debugModel.getStartList());
        holder.tvEnd.setText(debugModel.getEndList());

        // Rows bound while no callback is set get no click handler.
        if (mCallback != null) {
            holder.itemView.setOnClickListener(new TicketClickListener(this, debugModel, holder));
        }


    }

    @Override
    public int getItemCount() {
        LogUtils.e("我是历史搜索结果" + mData.size());
        return mData.size();
    }

    SiteItemListener<DebugModel> mCallback;

    public void setCallback(SiteItemListener<DebugModel> mCallback) {
        this.mCallback = mCallback;
    }

    @NonNull
    @Override
    public TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_item_ticket_his, parent, false);
        return new TicketViewHolder(view);
    }

    public void setData(List<DebugModel> data) {
        if (null == data) return;
        // A null argument keeps the old list. Otherwise the caller's list is kept by reference, so
        // a later clearData empties the caller's list too.
        this.mData = data;
        notifyDataSetChanged();
    }

    public void clearData() {
        mData.clear();
        notifyDataSetChanged();
    }
}
