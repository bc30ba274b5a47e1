// Stand-in for ScrollLayout (com.yinglan.scrolllayout), not served by any registry: only the members this app calls.
package com.yinglan.scrolllayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * A panel that slides its content down: offset minOffset = OPENED, maxOffset = CLOSED and, when
 * exit is supported, exitOffset = EXIT. A vertical drag moves it; on release it settles on the
 * nearest of those. The listener hears the progress (0 at open, 1 at closed, negative beyond
 * closed towards exit) and each state it settles in.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {EXIT, OPENED, CLOSED}

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onScrollFinished(Status currentStatus);

        /**
         * Nothing in this stub calls onChildScroll, whereas ScrollLayout calls it when its inner
         * scrolling content scrolls.
         */
        void onChildScroll(int top);
    }

    private static final int SCROLL_DURATION = 300;

    private final Scroller scroller;
    private final int touchSlop;
    private int minOffset = 0;
    private int maxOffset = 0;
    private int exitOffset = 0;
    private boolean isSupportExit = false;
    private boolean isAllowHorizontalScroll = true;
    private boolean isDragging;
    private float lastY;
    private float downX;
    private float downY;
    private Status currentStatus = Status.OPENED;
    private OnScrollChangedListener listener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads none of the layout's XML attributes, unlike ScrollLayout, which takes its offsets,
     * exit support and horizontal-scroll setting from them. Here only the setters change them, so
     * every offset starts at 0.
     */
    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setExitOffset(int exitOffset) {
        this.exitOffset = exitOffset;
    }

    public void setIsSupportExit(boolean isSupportExit) {
        this.isSupportExit = isSupportExit;
    }

    /** Whether a mostly horizontal move may still start a drag. */
    public void setAllowHorizontalScroll(boolean isAllowHorizontalScroll) {
        this.isAllowHorizontalScroll = isAllowHorizontalScroll;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    public Status getCurrentStatus() {
        return currentStatus;
    }

    public void scrollToOpen() {
        smoothScrollTo(-minOffset);
    }

    public void scrollToClose() {
        smoothScrollTo(-maxOffset);
    }

    public void scrollToExit() {
        if (isSupportExit) smoothScrollTo(-exitOffset);
    }

    public void setToOpen() {
        scroller.forceFinished(true);
        scrollTo(0, -minOffset);
    }

    public void setToClosed() {
        scroller.forceFinished(true);
        scrollTo(0, -maxOffset);
    }

    public void setToExit() {
        if (!isSupportExit) return;
        scroller.forceFinished(true);
        scrollTo(0, -exitOffset);
    }

    private void smoothScrollTo(int y) {
        int dy = y - getScrollY();
        if (dy == 0) return;
        scroller.forceFinished(true);
        scroller.startScroll(0, getScrollY(), 0, dy, SCROLL_DURATION);
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (maxOffset == minOffset || listener == null) {
            updateStatus(t);
            return;
        }
        if (-t <= maxOffset) {
            listener.onScrollProgressChanged((float) (-t - minOffset) / (maxOffset - minOffset));
        } else if (exitOffset != maxOffset) {
            listener.onScrollProgressChanged((float) (-t - maxOffset) / (maxOffset - exitOffset));
        }
        updateStatus(t);
    }

    private void updateStatus(int t) {
        Status status = null;
        if (t == -minOffset) status = Status.OPENED;
        else if (t == -maxOffset) status = Status.CLOSED;
        else if (isSupportExit && t == -exitOffset) status = Status.EXIT;
        if (status != null && status != currentStatus) {
            currentStatus = status;
            if (listener != null) listener.onScrollFinished(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                if (dy > touchSlop && (isAllowHorizontalScroll || dy > dx)) {
                    isDragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return isDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int lowest = -(isSupportExit ? Math.max(maxOffset, exitOffset) : maxOffset);
                int y = (int) (getScrollY() - (event.getY() - lastY));
                lastY = event.getY();
                scrollTo(0, Math.max(lowest, Math.min(-minOffset, y)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                int offset = -getScrollY();
                if (isSupportExit && exitOffset > maxOffset && offset > (maxOffset + exitOffset) / 2) {
                    scrollToExit();
                } else if (offset > (minOffset + maxOffset) / 2) {
                    scrollToClose();
                } else {
                    scrollToOpen();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
