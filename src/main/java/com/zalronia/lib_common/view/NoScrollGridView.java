/*
 * GridView that measures to the full height of all its rows instead of scrolling, for use inside a
 * scrolling parent.
 */
package com.zalronia.lib_common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 用在ScrollView中的gridView
 */
public class NoScrollGridView extends GridView {
    public NoScrollGridView(Context context) {
        super(context);
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public NoScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside a MeasureSpec's two mode
        // bits, and AT_MOST lets the grid take all the height its rows need.
        int mExpandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, mExpandSpec);
    }
}
