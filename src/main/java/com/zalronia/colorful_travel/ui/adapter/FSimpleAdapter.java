/*
 * Lists share targets in share_item rows, each showing an app name and icon from a ShareBean. When
 * a share listener is set, a row click goes through ShareClickListener with this adapter and the
 * holder. OnShareListener receives an int position.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.ShareBean;
import com.zalronia.colorful_travel.ui.viewholder.ShareViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FSimpleAdapter extends RecyclerView.Adapter<ShareViewHolder> {
    private List<ShareBean> shareItems = new ArrayList<>();

    public void setData(List<ShareBean> datas) {
        if (null == datas) return;
        // A null argument keeps the current list. Otherwise the caller's list is stored by
        // reference without a change notification, so the caller must redraw.
        shareItems = datas;
    }

    OnShareListener shareListener;

    public void setOnShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, int position) {
        // The item is looked up by the bound position.
        ShareBean shareBean = shareItems.get(position);
        holder.tvAppName.setText(shareBean.getAppName());
        holder.ivIcon.setImageDrawable(shareBean.getIcon());
        // Rows bound before a listener is registered get no click handler.
        if (shareListener != null) {
            holder.itemView.setOnClickListener(new ShareClickListener(this, holder));
        }
    }

    @Override
    public int getItemCount() {
        return shareItems.size();
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent, false);
        return new ShareViewHolder(view);
    }

    public interface OnShareListener {
        void onShare(int position);
    }
}
