package com.zalronia.colorful_travel.ui.widget.cardselectorview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * Card carousel: a ViewPager whose side pages (shown through the padding when clipToPadding is
 * off) are drawn smaller than the centred one. setShadowOffset sets how much smaller: a page one
 * place off centre is scaled to 1 - offset / 2 (0.5 gives 75 %).
 */
public class BezierViewPager extends ViewPager {

    private float shadowOffset;

    public BezierViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public BezierViewPager(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setPageTransformer(false, new PageTransformer() {
            @Override
            public void transformPage(@NonNull View page, float position) {
                int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
                // position is measured against the whole pager; shift it to the padded client area
                float offset = width > 0 ? position - (float) getPaddingLeft() / width : position;
                float distance = Math.min(1f, Math.abs(offset));
                float scale = 1f - shadowOffset / 2f * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
            }
        });
    }

    public void setShadowOffset(float shadowOffset) {
        this.shadowOffset = shadowOffset;
        requestLayout();
    }
}
