/*
 * A horizontal, snapping carousel of car categories in which each card is half the view's width
 * and the first visible card after a scroll settles counts as selected. setData sizes cards from
 * the current width, fills the adapter and, for a non-empty list, pads both sides and attaches the
 * snap helper; when a scroll comes to rest, the scroll listener reports the first visible category
 * and its position to the select callback. setData therefore needs the view to be laid out first,
 * since getWidth() is 0 before that.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;
import com.zalronia.colorful_travel.model.MCarCategory;
import com.zalronia.colorful_travel.ui.adapter.SiteItemListener;
import com.zalronia.lib_common.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarView extends RecyclerView {

    private Context mContext;

    private CarAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Attached in setData once a non-empty list arrives, so snapping starts only then.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();

    private SiteItemListener<MCarCategory> selectCallback;

    public ChooseCarView(Context context) {
        super(context);
        init(context);
    }

    public ChooseCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChooseCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mContext = context;

        setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        adapter = new CarAdapter();
        setAdapter(adapter);

        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == SCROLL_STATE_IDLE && selectCallback != null) {
                    // getCategory returns null for NO_POSITION (-1) or any out-of-range index, so
                    // the callback can receive a null category together with that position.
                    selectCallback.onItemClick(adapter.getCategory(layoutManager.findFirstVisibleItemPosition()),
                            layoutManager.findFirstVisibleItemPosition());
                }
            }
        });
    }

    public void setData(List<MCarCategory> data) {
        // The width is set before the data, because holders created after the following notify
        // read itemWidth when they are built.
        adapter.setItemWidth(getWidth());
        adapter.setData(data);

        if (data.size() > 0) {
            //设置起点的padding
            int itemWidth = getWidth() / 2;
            int restWidth = getWidth() - itemWidth;
            int thirdWidth = itemWidth / 3;
            int padding = thirdWidth + (restWidth - thirdWidth * 2) / 2;
            setPadding(padding, 0, padding, 0);
            // Lets the neighbouring cards draw in the padded side areas.
            setClipToPadding(false);//防止padding起到裁剪viewGroup作用
            snapHelper.attachToRecyclerView(this);
        }

    }

    public void setSelectCallback(SiteItemListener<MCarCategory> selectCallback) {
        this.selectCallback = selectCallback;
    }

    private class CarAdapter extends RecyclerView.Adapter {

        private List<MCarCategory> mData;
        private int itemWidth;

        /**
         * Read only when a holder is created, so holders built before a width change keep their
         * old size.
         */
        private void setItemWidth(int width) {this.itemWidth = width;}

        private CarAdapter() {
            mData = new ArrayList<>();
        }

        @Nullable
        private MCarCategory getCategory(int position) {
            // Null for negative positions such as NO_POSITION and for positions past the end.
            return position < 0 || position >= mData.size() ? null : mData.get(position);
        }

        private class CarViewHolder extends ViewHolder {

            ImageView carImage;

            TextView carName;

            private CarViewHolder(@NonNull View itemView, int width) {
                super(itemView);

                carImage = itemView.findViewById(R.id.imgCar);
                carName = itemView.findViewById(R.id.txtCarName);

                // The card is half the given width; the two side margins share what is left after
                // the card and two thirds of a card. For 1080: innerWidth 540, margin (1080 - 540
                // - 180 * 2) / 4 = 45 on each side.
                int innerWidth = width / 2;
                int innerMarginSize = (width - innerWidth - (innerWidth / 3 * 2)) / 4;
                // The item was inflated against its parent, so its layout params are RecyclerView
                // params, which extend MarginLayoutParams and make the casts below valid.
                itemView.getLayoutParams().width = innerWidth;
                ((MarginLayoutParams) itemView.getLayoutParams()).rightMargin = innerMarginSize;
                ((MarginLayoutParams) itemView.getLayoutParams()).leftMargin = innerMarginSize;
            }
        }

        public void bindCarView(@NonNull CarViewHolder holder, int position) {
            MCarCategory model = mData.get(position);

            // position comes from the RecyclerView and is always below getItemCount, so mData.get
            // does not go out of range.
            holder.carName.setText(model.getCarType());

            // 加载图片
            ImageLoader.loadImageFromContextUrl(mContext, model.getCarImg(), holder.carImage);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        @NonNull
        public CarViewHolder createCarViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                                      .inflate(R.layout.common_car_category, parent, false);
            return new CarViewHolder(view, itemWidth);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            bindCarView((CarViewHolder) holder, position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return createCarViewHolder(parent, viewType);
        }

        public void setData(List<MCarCategory> data) {
            // Keeps the caller's list itself, so later changes to that list show up after the next
            // notify.
            mData = data;
            notifyDataSetChanged();
        }
    }
}
