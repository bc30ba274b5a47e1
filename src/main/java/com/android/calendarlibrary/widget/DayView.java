package com.android.calendarlibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalronia.colorful_travel.R;

/**
 * A TextView that adds the custom R.attr.state_current drawable state while marked current.
 */
public class DayView extends TextView {

    private static final int[] CURRENT_STATE_SET = {R.attr.state_current};

    private boolean current;

    public DayView(Context context) {
        super(context);
    }

    public DayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room for R.attr.state_current.
        final int[] state = super.onCreateDrawableState(extraSpace + 1);
        if (current) {
            mergeDrawableStates(state, CURRENT_STATE_SET);
        }
        return state;
    }

    public void setCurrent(boolean current) {
        // Skips the drawable refresh when the flag does not change.
        if (this.current == current) return;
        this.current = current;
        refreshDrawableState();
    }
}
