// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), not served by any registry: only the members this app calls.
package com.chad.library.adapter.base.entity;

/** A row of a BaseMultiItemQuickAdapter: its item type picks the layout registered with addItemType. */
public interface MultiItemEntity {
    int getItemType();
}
