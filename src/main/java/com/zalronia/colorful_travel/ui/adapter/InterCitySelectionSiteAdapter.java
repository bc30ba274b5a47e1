package com.zalronia.colorful_travel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MMarshaPoint;
import com.zalronia.colorful_travel.ui.viewholder.SelectionSiteViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists inter-city sites. Each row shows the short site name as the address and the full site name
 * as the description.
 */
public class InterCitySelectionSiteAdapter extends RecyclerView.Adapter {

    private List<MMarshaPoint> siteList = new ArrayList<>();
    private SiteItemListener<MMarshaPoint> itemClickListener;

    /**
     * 绑定新数据
     *
     * @param holder   ViewHolder
     * @param position 适配位置
     */
    public void bindViewHolder(@NonNull SelectionSiteViewHolder holder, int position) {

        // Indexes by the position argument passed in for this bind.
        MMarshaPoint marshaPoint = siteList.get(position);

        holder.addressText.setText(marshaPoint.getSiteShortName());
        holder.descriptionText.setText(marshaPoint.getSiteName());

        // 回调 item click 事件
        if (itemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Re-reads the field at click time, so calling setOnItemClickListener(null)
                    // after binding stops callbacks for rows already on screen.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(marshaPoint, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * 设置数据集合
     *
     * @param list 地址集合
     */
    public void setSites(List<MMarshaPoint> list) {

        if (list == null) return;

        // Keeps the caller's list, not a copy. A null list is ignored, and the previous sites stay
        // shown.
        this.siteList = list;
        notifyDataSetChanged();
    }

    /**
     * 获取数据长度
     *
     * @return 地址个数
     */
    @Override
    public int getItemCount() {
        return siteList.size();
    }

    /**
     * 创建 SelectionSiteViewHolder 对象
     *
     * @param parent   父试图
     * @param viewType view type
     * @return SelectionSiteViewHolder
     */
    @NonNull
    public SelectionSiteViewHolder createSiteViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_item_selection_site, parent, false);

        return new SelectionSiteViewHolder(view);
    }

    /**
     * RecyclerView中的Item点击事件监听
     *
     * @param itemClickListener click event listener
     */
    public void setOnItemClickListener(SiteItemListener<MMarshaPoint> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 创建子项的ViewHolder
     *
     * @param parent   ViewHolder 的父视图
     * @param viewType view type
     * @return holder
     */
    @Override
    public @NonNull
    RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return createSiteViewHolder(parent, viewType);
    }

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param position 适配位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        bindViewHolder((SelectionSiteViewHolder) holder, position);
    }
}
