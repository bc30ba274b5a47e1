/*
 * RecyclerView whose rows can be dragged left to reveal a menu, with at most one row open at a
 * time. On DOWN, onInterceptTouchEvent records the touched row and closes the previous row if it
 * was left open. On MOVE it claims the gesture once the gesture is clearly horizontal.
 * onTouchEvent then drags the row with the finger and, on release, starts a Scroller animation
 * that computeScroll applies frame by frame. The touched row, menu width, last x and velocity
 * tracker are shared through fields and reset when a drag ends. The layout manager must be a
 * LinearLayoutManager, because it is cast to one.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * des:可滑动的recyclerview (只能同时打开一个item)
 */

public class SlideRecyclerView extends RecyclerView {

    private ViewGroup mCurrentItemView;          //当前触摸的条目view
    private float downX, lastX, downY;              //DOWN事件的x,y坐标及上次的x坐标
    private int mMenuWidth;                         //条目的菜单长度(没有菜单时为-1)
    /**
     * Adapter position of the row under the last DOWN, or NO_POSITION when no row was hit;
     * onTouchEvent drags only while this is set.
     */
    private int mPosition;
    /**
     * Created lazily and reused by pointToPosition, so hit testing does not allocate a Rect on
     * every event.
     */
    private Rect tempRect;
    private boolean mSliding;       //1.表明现在滑动的是菜单，
    private VelocityTracker mVelocityTracker;
    private int mTouchSlop;
    /**
     * Animates only the horizontal scroll of mCurrentItemView; computeScroll reads its offsets.
     */
    private Scroller mScroller;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
    }

    /**
     * recycle returns the tracker to the shared pool, and the field is nulled so that
     * addVelocityTracker obtains a fresh one next time.
     */
    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.clear();
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void addVelocityTracker(MotionEvent event) {
        if (null == mVelocityTracker) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
    }

    @Override
    public void computeScroll() {
        // The framework calls this while drawing. Each call moves the current row to the
        // scroller's present offset and invalidates to request another frame until the animation
        // ends.
        if (mScroller.computeScrollOffset()) {
            mCurrentItemView.scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        addVelocityTracker(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any open or close animation where it is, so the row does not
                // keep moving under the finger.
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                //获取点击事件的位置
                lastX = x;
                downX = x;
                downY = y;
                mSliding = false;
                mPosition = pointToPosition(x, y);
                if (mPosition != NO_POSITION) {
                    ViewGroup mLastItemView = mCurrentItemView;
                    // Turns the adapter position back into a child index, taking child i to show
                    // item firstVisible + i.
                    mCurrentItemView = (ViewGroup) getChildAt(mPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    //2.上一个条目的菜单未关闭时，关闭它
                    if (mLastItemView != null && mCurrentItemView != mLastItemView && mLastItemView.getScrollX() != 0) {
                        mLastItemView.scrollTo(0, 0);
                    }
                    // A row counts as having a menu only when it has exactly two children, the
                    // second being the menu. For example, content plus a 180 px menu gives
                    // mMenuWidth 180, while a one-child row gets -1 and never slides.
                    if (mCurrentItemView.getChildCount() == 2) {
                        mMenuWidth = mCurrentItemView.getChildAt(1).getWidth();
                    } else {
                        mMenuWidth = -1;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                mVelocityTracker.computeCurrentVelocity(1000);  //设置成1秒运动多少个像素来算
                float xVelocity = mVelocityTracker.getXVelocity();
                float yVelocity = mVelocityTracker.getYVelocity();
                //1.判断是否要拦截
                if (Math.abs(xVelocity) > 600 && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    mSliding = true;
                    return true;
                }
                // Slower drags are claimed once the finger has moved at least the touch slop
                // sideways and more sideways than vertically. For example, with a slop of 24, a
                // move from (100,200) to (130,210) gives 30 ≥ 24 and 30 > 10, so it is
                // intercepted. Returning true sends the rest of the gesture to onTouchEvent.
                if (Math.abs(x - downX) >= mTouchSlop && Math.abs(x - downX) > Math.abs(y - downY)) {
                    mSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                recycleVelocityTracker();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //1.mSliding为true,被拦截，正在滑动菜单
        if (mSliding && mPosition != NO_POSITION) {
            float eventX = event.getX();
            // After interception, onInterceptTouchEvent no longer sees events, so later moves are
            // tracked here.
            addVelocityTracker(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (mMenuWidth != -1) {
                        int scrollX = mCurrentItemView.getScrollX();
                        int delta;
                        int duration;   //滚动时间
                        mVelocityTracker.computeCurrentVelocity(1000);
                        // A fast leftward fling opens the menu fully, and a fast rightward fling
                        // closes it. Otherwise the row snaps to the nearer end. Duration equals
                        // distance, one millisecond per pixel: with mMenuWidth 200 and scrollX
                        // 120, 120 ≥ 100, so the row scrolls 80 px open over 80 ms.
                        if (mVelocityTracker.getXVelocity() < -600) {
                            delta = mMenuWidth - scrollX;
                            duration = Math.abs(delta);
                            mScroller.startScroll(scrollX, 0, delta, 0, duration);
                        } else if (mVelocityTracker.getXVelocity() >= 600) {
                            delta = -scrollX;
                            duration = Math.abs(delta);
                            mScroller.startScroll(scrollX, 0, delta, 0, duration);
                        } else {
                            if (scrollX >= mMenuWidth / 2) {
                                delta = mMenuWidth - scrollX;
                                duration = Math.abs(delta);
                                mScroller.startScroll(scrollX, 0, delta, 0, duration);
                            } else {
                                delta = -scrollX;
                                duration = Math.abs(delta);
                                mScroller.startScroll(scrollX, 0, delta, 0, duration);
                            }
                        }
                        // The redraw makes the framework call computeScroll, which runs the
                        // animation started above.
                        invalidate();
                    }
                    // This reset happens even for rows without a menu. Setting mPosition to
                    // NO_POSITION keeps later events out of this branch until a new DOWN sets it
                    // again.
                    mMenuWidth = -1;
                    mSliding = false;
                    mPosition = NO_POSITION;
                    recycleVelocityTracker();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //1.下面判断就为了保证MENU全部打开的情况，不能够继续滑动
                    if (mMenuWidth != -1) {
                        // A leftward finger move gives a positive dis and reveals more of the
                        // menu. The step is applied only if the scroll stays within (0,
                        // mMenuWidth]: with width 200, scrollX 180 and dis 40, 220 is rejected.
                        // lastX still advances, so a rejected step is dropped rather than carried
                        // over.
                        float dis = lastX - eventX;
                        if (mCurrentItemView.getScrollX() + dis <= mMenuWidth && mCurrentItemView.getScrollX() + dis > 0) {
                            mCurrentItemView.scrollBy((int) dis, 0);
                        }
                        lastX = eventX;
                    }
                    break;
            }
            // All events in a menu drag are consumed, so RecyclerView does not scroll the list at
            // the same time.
            return true;
        }
        // Any touch that is not a menu drag first snaps the touched row shut without animation.
        closeMenu();
        recycleVelocityTracker();
        return super.onTouchEvent(event);
    }

    /**
     * Children are scanned from last to first, so the one drawn on top wins where hit rectangles
     * overlap. The match is returned as firstVisible + child index, or NO_POSITION if no visible
     * child contains the point.
     */
    public int pointToPosition(int x, int y) {
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        Rect frame = tempRect;
        if (frame == null) {
            tempRect = new Rect();
            frame = tempRect;
        }

        final int count = getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return NO_POSITION;
    }

    //关闭条目的菜单
    public void closeMenu() {
        if (mCurrentItemView != null && mCurrentItemView.getScrollX() != 0) {
            mCurrentItemView.scrollTo(0, 0);
        }
    }
}
