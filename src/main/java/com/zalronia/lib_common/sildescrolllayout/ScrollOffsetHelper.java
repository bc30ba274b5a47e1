/*
 * Measures how far a scrollable view is from its top edge, or how much content remains below its
 * bottom edge, for ScrollView, ListView and RecyclerView. Any other view type, a null view, an
 * empty list or a missing adapter gives 0. List offsets are estimates that treat every item as
 * having the height of the first or last visible child.
 */
package com.zalronia.lib_common.sildescrolllayout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

public class ScrollOffsetHelper {

    public int getScrollOffset(View view, boolean isTop) {
        if (null == view) {
            return 0;
        }
        if (view instanceof ScrollView) {
            if (isTop) {
                return view.getScrollY();
            } else {
                ScrollView sv = (ScrollView) view;
                View child = sv.getChildAt(0);
                return child.getBottom() - (sv.getHeight() + sv.getScrollY());
            }
        } else if (view instanceof ListView) {
            ListView lv = (ListView) view;
            if (lv.getChildCount() > 0) {
                int h;
                if (null == lv.getAdapter()) {
                    return 0;
                }
                if (isTop) {
                    View child = lv.getChildAt(0);
                    h = child.getHeight();
                    // For example, with item height 100, first visible position 3 and child top
                    // -40, the result is 100*3 - (-40) = 340 pixels scrolled.
                    return h * lv.getFirstVisiblePosition() - child.getTop();
                } else {
                    View child = lv.getChildAt(lv.getChildCount() - 1);
                    h = child.getHeight();
                    // This adds the visible overhang of the last child to the unseen items after
                    // it. For example, bottom 1050, list height 1000, h 100, 20 items and last
                    // visible position 15 give 50 + 100*4 = 450.
                    return child.getBottom() - lv.getHeight() + h * (lv.getAdapter().getCount() - lv.getLastVisiblePosition() - 1);
                }
            }
        } else if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            if (rv.getChildCount() > 0) {
                int h;
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                if (null == rv.getAdapter()) {
                    return 0;
                }
                if (isTop) {
                    View child = rv.getChildAt(0);
                    h = lm.getDecoratedMeasuredHeight(child);
                    // Decorated values include item decorations, so the offset matches what the
                    // LayoutManager lays out.
                    return h * rv.getChildLayoutPosition(child) - lm.getDecoratedTop(child);
                } else {
                    View child = rv.getChildAt(rv.getChildCount() - 1);
                    h = lm.getDecoratedMeasuredHeight(child);
                    return lm.getDecoratedBottom(child) - rv.getHeight() + h * (rv.getAdapter().getItemCount() - rv.getChildLayoutPosition(child) - 1);
                }
            }
        }
        return 0;
    }
}
