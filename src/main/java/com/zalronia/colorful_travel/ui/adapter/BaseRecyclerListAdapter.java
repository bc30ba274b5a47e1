/*
 * Base list adapter that keeps its items by reference, inflates a row for each view type and
 * leaves binding to subclasses. RecyclerView calls onCreateViewHolder, which asks the subclass for
 * a layout id and a holder and then lets ButterKnife fill the holder's annotated fields.
 * onBindViewHolder then passes the position to bindItem, which reads the shared items list through
 * getItem. appendItems, replaceItems and remove all change that same list in place and then redraw
 * every row.
 */
package com.zalronia.colorful_travel.ui.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.List;

public abstract class BaseRecyclerListAdapter<Data> extends RecyclerView.Adapter {

  /**
   * Held by reference, so every append, replace or remove also changes the list the caller passed
   * in.
   */
  protected List<Data> items;
  protected Context context;
  protected LayoutInflater layoutInflater;

  public BaseRecyclerListAdapter(@NonNull List<Data> items, Context context) {
    this.items = items;
    this.context = context;
    this.layoutInflater = LayoutInflater.from(context);
  }

  public void appendItems(@Nullable List<Data> items) {
    // A null argument leaves the list unchanged, but the rows are still redrawn.
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  public void replaceItems(@Nullable List<Data> items) {
    // The list is cleared before copying, so passing the adapter's own list leaves it empty.
    this.items.clear();
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }

  /**
   * 获取布局 id
   */
  @LayoutRes
  protected abstract int getItemLayoutId(int viewType);

  /**
   * binding item data after ViewHolder created
   */
  protected abstract void bindItem(int position, RecyclerView.ViewHolder holder);

  /**
   * 创建 ViewHolder
   */
  @NonNull
  protected abstract RecyclerView.ViewHolder createItemViewHolder(View view, int viewType);

  public Data getItem(int position) {
    return items.get(position);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public String getString(@StringRes int resId, Object... args) {
    return context.getString(resId, args);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    bindItem(position, holder);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // attachToRoot is false: RecyclerView adds the row to the parent itself, and the parent still
    // supplies the layout params.
    View view = layoutInflater.inflate(getItemLayoutId(viewType), parent, false);
    RecyclerView.ViewHolder viewHolder = createItemViewHolder(view, viewType);
    // Binding runs before the holder is returned, so bindItem can rely on the holder's annotated
    // views.
    ButterKnife.bind(viewHolder, view);
    return viewHolder;
  }

  /**
   * 移除选定的item
   */
  public void remove(Data item) {
    // Matching uses equals and removes the first equal item; the rows are redrawn even when
    // nothing matched.
    if (items.contains(item)) {
      items.remove(item);
    }
    notifyDataSetChanged();
  }
}
