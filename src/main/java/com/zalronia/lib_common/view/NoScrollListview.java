/*
 * ListView that measures to the height of all its items, for use inside a scrolling parent; its
 * only constructor takes attributes.
 */
package com.zalronia.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决 ListView 和 ScrollView 的嵌套问题
 */
public class NoScrollListview extends ListView {
    public NoScrollListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Same spec as NoScrollGridView: the largest size a MeasureSpec holds, under AT_MOST, so
        // the list reports the height of all its items.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }

    @Override
    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        super.setHeaderDividersEnabled(headerDividersEnabled);
    }

    @Override
    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        super.setFooterDividersEnabled(footerDividersEnabled);
    }
}
