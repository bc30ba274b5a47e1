/*
 * Row holder that caches child views by id, so findViewById runs only once for each id found.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    //用于保存View的集合
    private SparseArray<View> mViews;

    //通过构造器，将我们的根布局传入
    RecyclerViewHolder(View itemView) {
        super(itemView);
        mViews = new SparseArray<>();
    }

    //我们通过这个方法，可以在Adapter中，直接通过ID获取到这个View
    View getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            // A null result is stored too, but get returns null for it, so an id that is not in
            // the row is looked up again on every call.
            mViews.put(viewId, view);
        }
        return view;
    }

}
