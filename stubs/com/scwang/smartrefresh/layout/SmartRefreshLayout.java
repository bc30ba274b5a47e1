// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), not served by any registry: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Pull-down-to-refresh / pull-up-to-load container: the header sits above the content and the
 * footer below it; dragging past the header (footer) height and releasing starts a refresh
 * (load) and calls the listener; finishRefresh/finishLoadMore close it again.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private RefreshInternal mHeader;
    private RefreshInternal mFooter;
    private View mContent;
    private int[] mPrimaryColors;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableLoadMoreWhenContentNotFull = true;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private RefreshState mState = RefreshState.None;
    private int mSpinner;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshInternal) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshInternal) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    mContent = child;
                    break;
                }
            }
        }
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this) : new ClassicsHeader(getContext());
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mPrimaryColors != null) {
            mHeader.setPrimaryColors(mPrimaryColors);
            mFooter.setPrimaryColors(mPrimaryColors);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int padH = getPaddingLeft() + getPaddingRight();
        int padV = getPaddingTop() + getPaddingBottom();
        int contentW = 0;
        int contentH = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (child instanceof RefreshInternal) {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                if (child == mContent) {
                    contentW = child.getMeasuredWidth();
                    contentH = child.getMeasuredHeight();
                }
            }
        }
        setMeasuredDimension(resolveSize(Math.max(contentW + padH, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(contentH + padV, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top + mSpinner - h, left + w, top + mSpinner);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom + mSpinner, left + w, bottom + mSpinner + h);
            } else {
                child.layout(left, top + mSpinner, left + w, top + mSpinner + h);
            }
        }
    }

    private int headerHeight() {
        int h = mHeader != null ? mHeader.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    private int footerHeight() {
        int h = mFooter != null ? mFooter.getView().getMeasuredHeight() : 0;
        return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
    }

    /**
     * The library animates the spinner to its new place, but this stub jumps there at once with a
     * relayout, so releasing and closing show no motion.
     */
    private void moveSpinner(int spinner) {
        if (mSpinner != spinner) {
            mSpinner = spinner;
            requestLayout();
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) return;
        mState = state;
        // Besides state changes the library also calls the header's and footer's onInitialized,
        // onMoving, onReleased and onStartAnimator, but this stub calls only onStateChanged,
        // onFinish and setPrimaryColors, so views that animate from those calls stay still.
        if (mHeader != null) mHeader.onStateChanged(this, old, state);
        if (mFooter != null) mFooter.onStateChanged(this, old, state);
    }

    private boolean canRefresh() {
        return mEnableRefresh && (mContent == null || !mContent.canScrollVertically(-1));
    }

    private boolean canLoadMore() {
        if (!mEnableLoadMore) return false;
        if (mContent == null) return mEnableLoadMoreWhenContentNotFull;
        boolean full = mContent.canScrollVertically(-1) || mContent.canScrollVertically(1);
        return (full || mEnableLoadMoreWhenContentNotFull) && !mContent.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState != RefreshState.None) {
            return mState != RefreshState.Refreshing && mState != RefreshState.Loading;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if ((dy > mTouchSlop && canRefresh()) || (dy < -mTouchSlop && canLoadMore())) {
                    mDragging = true;
                    mDownY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return mEnableRefresh || mEnableLoadMore;
            case MotionEvent.ACTION_MOVE:
                if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) return true;
                // The library damps the drag so the spinner slows past the header height and stops
                // at a maximum, but this stub moves it by a fixed half of the finger's travel with
                // no limit.
                int offset = (int) ((ev.getY() - mDownY) * 0.5f);
                if (offset > 0 && canRefresh()) {
                    moveSpinner(offset);
                    setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canLoadMore()) {
                    moveSpinner(offset);
                    setState(-offset >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                } else if (mState != RefreshState.None) {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (mState == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (mState == RefreshState.ReleaseToLoad) {
                    startLoadMore();
                } else if (mState == RefreshState.PullDownToRefresh || mState == RefreshState.PullUpToLoad) {
                    moveSpinner(0);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        moveSpinner(headerHeight());
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            // nobody to finish it: the library closes the header by itself after 3 s
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishRefresh();
                }
            }, 3000);
        }
    }

    private void startLoadMore() {
        moveSpinner(-footerHeight());
        setState(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        } else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finishLoadMore();
                }
            }, 2000);
        }
    }

    private void close(int delay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                moveSpinner(0);
                setState(RefreshState.None);
            }
        }, delay);
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = ContextCompat.getColor(getContext(), primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public RefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mHeader != null) mHeader.setPrimaryColors(primaryColors);
        if (mFooter != null) mFooter.setPrimaryColors(primaryColors);
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a load-more listener also turns load-more on, as the library does. */
    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        return setOnLoadMoreListener(listener);
    }

    @Override
    public RefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        if (mState == RefreshState.Refreshing) {
            int delay = mHeader != null ? mHeader.onFinish(this, success) : 0;
            setState(RefreshState.RefreshFinish);
            close(delay);
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        if (mState == RefreshState.Loading) {
            int delay = mFooter != null ? mFooter.onFinish(this, success) : 0;
            setState(RefreshState.LoadFinish);
            close(delay);
        }
        return this;
    }

    /** Opens the header and starts a refresh (listener called) on the next main-loop turn. */
    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** As autoRefresh(), after the given milliseconds. */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState == RefreshState.None && mEnableRefresh) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mState == RefreshState.None) {
                        // The library animates the header open through PullDownToRefresh and
                        // ReleaseToRefresh before Refreshing, but this stub goes straight from
                        // None to Refreshing.
                        startRefresh();
                    }
                }
            }, delayed);
            return true;
        }
        return false;
    }

    /** Puts the header in place of the current one. */
    @Override
    public RefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mHeader != null) removeView(mHeader.getView());
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) header.setPrimaryColors(mPrimaryColors);
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }
}
