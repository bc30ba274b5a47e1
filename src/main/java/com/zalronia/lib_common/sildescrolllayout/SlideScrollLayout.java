package com.zalronia.lib_common.sildescrolllayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bottom panel that slides up over a main view. It takes exactly two children: the main content
 * first, the sliding panel second.
 * <p>
 * The main content fills the layout minus the panel height (the collapsed part of the panel that
 * stays visible). The panel is as tall as its own layout height says, at most the full layout
 * height and slides between COLLAPSED (only panelHeight px showing), ANCHORED (ANCHOR_POINT
 * of its slide range showing) and EXPANDED (all of it showing). The main content is dimmed as
 * the panel rises; a tap on the dimmed area goes to the fade click listener.
 * <p>
 * The panel is dragged by touch; a release settles it at the nearest state, or the next one in a
 * fling's direction. While EXPANDED, a downward drag over content that can still scroll up is
 * left to that content, and upward drags are always left to the content.
 * <p>
 * setState changes the state at once (getState returns it and listeners hear of it) and then
 * animates the panel there.
 */
public class SlideScrollLayout extends ViewGroup {

    public enum State {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {
        /**
         * Called whenever the panel moves; slideOffset is 0 collapsed, 1 expanded, below 0 when
         * hiding.
         */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, State previousState, State newState);

        /**
         * Called when the panel comes to rest, with its resting offset.
         */
        void onPanelOffsetChanged(float offset);
    }

    /** Fraction of the slide range shown in the ANCHORED state. */
    private static final float ANCHOR_POINT = 0.5f;
    private static final int DEFAULT_PANEL_HEIGHT_DP = 68;
    private static final int DEFAULT_FADE_COLOR = 0x99000000;
    private static final int MIN_FLING_VELOCITY_DP = 400;

    private final ViewDragHelper dragHelper;
    private final List<PanelSlideListener> panelSlideListeners = new CopyOnWriteArrayList<>();
    private final Paint fadePaint = new Paint();
    private final int touchSlop;

    private View mainView;
    private View panelView;
    private int panelHeight;
    private int slideRange;
    private float slideOffset;
    private State state = State.COLLAPSED;
    private OnClickListener fadeOnClickListener;
    private boolean firstLayout = true;

    private float downX;
    private float downY;
    private float fadeTapX;
    private float fadeTapY;
    private boolean tapOnFade;

    public SlideScrollLayout(@NonNull Context context) {
        this(context, null);
    }

    public SlideScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideScrollLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        panelHeight = (int) (DEFAULT_PANEL_HEIGHT_DP * density + 0.5f);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        fadePaint.setColor(DEFAULT_FADE_COLOR);
        setWillNotDraw(false);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
        dragHelper.setMinVelocity(MIN_FLING_VELOCITY_DP * density);
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    /**
     * Height in px of the part of the panel that shows when COLLAPSED.
     */
    public void setPanelHeight(int height) {
        if (panelHeight == height) {
            return;
        }
        panelHeight = height;
        requestLayout();
    }

    public State getState() {
        return state;
    }

    /**
     * Moves the panel to the state (DRAGGING is ignored). The state changes at once; the panel
     * then slides there, or is placed there on the first layout.
     */
    public void setState(State newState) {
        if (newState == null || newState == State.DRAGGING || newState == state) {
            return;
        }
        State previous = state;
        changeState(newState);
        if (firstLayout || panelView == null) {
            slideOffset = offsetFor(newState);
            requestLayout();
        } else {
            if (previous == State.HIDDEN || newState == State.HIDDEN) {
                requestLayout();
            }
            smoothSlideTo(offsetFor(newState));
        }
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        if (listener != null && !panelSlideListeners.contains(listener)) {
            panelSlideListeners.add(listener);
        }
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        panelSlideListeners.remove(listener);
    }

    /**
     * Called for a tap on the dimmed main content while the panel is above COLLAPSED.
     */
    public void setFadeOnClickListener(OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() == 1) {
            mainView = child;
        } else if (getChildCount() == 2) {
            panelView = child;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = height - getPaddingTop() - getPaddingBottom();
        int childWidthSpec = MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY);

        if (mainView != null && mainView.getVisibility() != GONE) {
            int mainHeight = Math.max(0, innerHeight - (state == State.HIDDEN ? 0 : Math.max(0, panelHeight)));
            mainView.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(mainHeight, MeasureSpec.EXACTLY));
        }
        if (panelView != null && panelView.getVisibility() != GONE) {
            LayoutParams lp = panelView.getLayoutParams();
            int panelSpec;
            if (lp.height == LayoutParams.WRAP_CONTENT) {
                panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                panelSpec = MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY);
            } else {
                panelSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, innerHeight), MeasureSpec.EXACTLY);
            }
            panelView.measure(childWidthSpec, panelSpec);
            slideRange = Math.max(0, panelView.getMeasuredHeight() - panelHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (firstLayout) {
            slideOffset = offsetFor(state);
        } else if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && state != State.DRAGGING) {
            slideOffset = offsetFor(state);
        }
        int left = getPaddingLeft();
        if (mainView != null && mainView.getVisibility() != GONE) {
            mainView.layout(left, getPaddingTop(), left + mainView.getMeasuredWidth(),
                    getPaddingTop() + mainView.getMeasuredHeight());
        }
        if (panelView != null && panelView.getVisibility() != GONE) {
            int top = topFor(slideOffset);
            panelView.layout(left, top, left + panelView.getMeasuredWidth(), top + panelView.getMeasuredHeight());
        }
        firstLayout = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        firstLayout = true;
    }

    /**
     * Watches for a tap (no move beyond the touch slop) on the dimmed main content; the events
     * still go to the children as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                fadeTapX = ev.getX();
                fadeTapY = ev.getY();
                tapOnFade = fadeOnClickListener != null && panelView != null && slideOffset > 0
                        && state != State.DRAGGING && !isUnder(panelView, fadeTapX, fadeTapY);
                break;
            case MotionEvent.ACTION_MOVE:
                if (tapOnFade && Math.hypot(ev.getX() - fadeTapX, ev.getY() - fadeTapY) > touchSlop) {
                    tapOnFade = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (tapOnFade) {
                    tapOnFade = false;
                    playSoundEffect(SoundEffectConstants.CLICK);
                    fadeOnClickListener.onClick(this);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_DOWN:
                tapOnFade = false;
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (panelView == null || !isEnabled()) {
            dragHelper.abort();
            return false;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            dragHelper.cancel();
            return false;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = x - downX;
                float dy = y - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && !isUnder(panelView, downX, downY)) {
                    dragHelper.cancel();
                    return false;
                }
                if (state == State.EXPANDED && Math.abs(dy) > touchSlop) {
                    if (dy < 0 || canScrollUp(panelView, (int) downX, (int) downY)) {
                        dragHelper.cancel();
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (panelView == null || !isEnabled()) {
            return super.onTouchEvent(ev);
        }
        try {
            dragHelper.processTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // A pointer the helper never saw (for example after a cancel); ignore this event.
            return false;
        }
        return true;
    }

    /**
     * Steps a settle of the drag helper once per animation frame until it ends.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            if (dragHelper.continueSettling(false)) {
                ViewCompat.postOnAnimation(SlideScrollLayout.this, this);
            }
        }
    };

    private void startSettling() {
        removeCallbacks(settleStep);
        ViewCompat.postOnAnimation(this, settleStep);
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (child == mainView && slideOffset > 0 && panelView != null) {
            int alpha = (int) (Color.alpha(DEFAULT_FADE_COLOR) * Math.min(1f, slideOffset));
            fadePaint.setAlpha(alpha);
            canvas.drawRect(child.getLeft(), child.getTop(), child.getRight(), Math.min(child.getBottom(), panelView.getTop()), fadePaint);
        }
        return result;
    }

    private float offsetFor(State target) {
        switch (target) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return ANCHOR_POINT;
            case HIDDEN:
                return slideRange == 0 ? -1f : -(float) Math.max(0, panelHeight) / slideRange;
            case COLLAPSED:
            default:
                return 0f;
        }
    }

    /**
     * Panel top for an offset: collapsed leaves panelHeight px showing, each unit of offset lifts
     * it by the slide range.
     */
    private int topFor(float offset) {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        if (slideRange == 0 && offset < 0) {
            return collapsedTop + Math.max(0, panelHeight);
        }
        return (int) (collapsedTop - offset * slideRange);
    }

    private float offsetForTop(int top) {
        int collapsedTop = getMeasuredHeight() - getPaddingBottom() - panelHeight;
        return slideRange == 0 ? 0f : (float) (collapsedTop - top) / slideRange;
    }

    private void smoothSlideTo(float offset) {
        if (panelView == null) {
            return;
        }
        if (dragHelper.smoothSlideViewTo(panelView, panelView.getLeft(), topFor(offset))) {
            startSettling();
        } else {
            onPanelMoved(panelView.getTop());
            notifyRest();
        }
    }

    private void changeState(State newState) {
        if (state == newState) {
            return;
        }
        State previous = state;
        state = newState;
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelStateChanged(panelView, previous, newState);
        }
    }

    private void onPanelMoved(int top) {
        slideOffset = offsetForTop(top);
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelSlide(panelView, slideOffset);
        }
        invalidate();
    }

    private void notifyRest() {
        for (PanelSlideListener listener : panelSlideListeners) {
            listener.onPanelOffsetChanged(slideOffset);
        }
    }

    private static boolean isUnder(View view, float x, float y) {
        return view != null && x >= view.getLeft() && x < view.getRight() && y >= view.getTop() && y < view.getBottom();
    }

    /**
     * True when a view under the point (in parent coordinates), or one of its descendants there,
     * can still scroll its content up.
     */
    private static boolean canScrollUp(View view, int x, int y) {
        if (!isUnder(view, x, y) || view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childX = x - view.getLeft() + view.getScrollX();
            int childY = y - view.getTop() + view.getScrollY();
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                if (canScrollUp(group.getChildAt(i), childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == panelView && state != State.HIDDEN;
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                changeState(State.DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE && panelView != null) {
                onPanelMoved(panelView.getTop());
                if (state == State.DRAGGING) {
                    // A drag that ended without a release (cancel): keep the nearest state.
                    changeState(nearestState(slideOffset));
                }
                notifyRest();
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            onPanelMoved(top);
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            float offset = offsetForTop(releasedChild.getTop());
            State target;
            if (yvel < 0) {
                target = offset < ANCHOR_POINT ? State.ANCHORED : State.EXPANDED;
            } else if (yvel > 0) {
                target = offset > ANCHOR_POINT ? State.ANCHORED : State.COLLAPSED;
            } else {
                target = nearestState(offset);
            }
            changeState(target);
            if (dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(offsetFor(target)))) {
                startSettling();
            }
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange;
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int collapsedTop = topFor(0f);
            int expandedTop = topFor(1f);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            return child.getLeft();
        }
    }

    private static State nearestState(float offset) {
        if (offset >= (1f + ANCHOR_POINT) / 2) {
            return State.EXPANDED;
        }
        if (offset >= ANCHOR_POINT / 2) {
            return State.ANCHORED;
        }
        return State.COLLAPSED;
    }
}
