/*
 * Receives clicks and long clicks on a list item, together with its position.
 */
package com.zalronia.colorful_travel.ui.adapter;

public interface  SiteItemListener<T>{
    void onItemClick(T item, int position);
    void onItemLongClick(T item, int position);
}
