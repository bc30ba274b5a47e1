/*
 * Base adapter with one fixed row layout that also serves as the click listener for every row.
 * onCreateViewHolder inflates the layout and registers the adapter on the row. onBindViewHolder
 * stores the position in the row's tag and calls convert. onClick reads that tag back and reports
 * the position to the item listener.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> implements View.OnClickListener {
    private Context mContext;
    private int mLayoutId;
    /**
     * Public, so callers and subclasses can change it directly; getItemCount reads its size.
     */
    public List<T> mData;
    private OnItemClickListener mListener;

    BaseRecyclerViewAdapter(Context mContext, List<T> mData, int mLayoutId) {
        this.mContext = mContext;
        this.mData = mData;
        this.mLayoutId = mLayoutId;
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter parent, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // onClick casts this tag to Integer, so the tag must be set before the row can be clicked.
        holder.itemView.setTag(position);
        convert(holder, mData.get(position), position);
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored while no listener is set.
        if (mListener != null) {
            mListener.onItemClick(this, view, (Integer) view.getTag());
        }
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
        itemView.setOnClickListener(this);
        return new RecyclerViewHolder(itemView);
    }
}
