/*
 * ScrollView whose touch interception can be switched off. While it is disabled,
 * onInterceptTouchEvent returns false, so the ScrollView does not take over gestures that start on
 * its children, and those children receive them instead. setScrollEnabled returns this for
 * chaining.
 */
package com.zalronia.lib_common.sildescrolllayout;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class SlideScrollView extends ScrollView {
    private boolean scrollEnabled = true;

    public SlideScrollView(@NonNull Context context) {
        super(context);
    }

    public SlideScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }

    public SlideScrollView setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Prints the current flag to standard output on each intercept call.
        System.out.println("can scroll " + scrollEnabled);
        if (isScrollEnabled()) {
            // When enabled, the standard ScrollView drag detection decides whether to intercept.
            return super.onInterceptTouchEvent(ev);
        } else {
            return false;
        }
    }
}
