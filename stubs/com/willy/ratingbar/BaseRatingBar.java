// Stand-in for SimpleRatingBar (com.willy.ratingbar), not served by any registry: only the members this app calls.
package com.willy.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of star images holding a rating from 0 to numStars in steps of stepSize; a tap or drag
 * sets it (unless indicator-only), tapping the current value clears it when clear-rating is on.
 * Reads srb_numStars, srb_rating, srb_stepSize, srb_isIndicator, srb_clickable and
 * srb_clearRatingEnabled from the layout by attribute name.
 */
public class BaseRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(BaseRatingBar ratingBar, float rating);
    }

    private int mNumStars = 5;
    private float mRating = 0;
    private float mStepSize = 1f;
    private boolean mIsIndicator = false;
    private boolean mIsClickable = true;
    private boolean mClearRatingEnabled = true;
    private float mStartX;
    private OnRatingChangeListener mOnRatingChangeListener;

    public BaseRatingBar(Context context) {
        this(context, null);
    }

    public BaseRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float rating = 0;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                try {
                    if ("srb_numStars".equals(name)) mNumStars = Integer.parseInt(value);
                    else if ("srb_rating".equals(name)) rating = Float.parseFloat(value);
                    else if ("srb_stepSize".equals(name)) mStepSize = Float.parseFloat(value);
                    else if ("srb_isIndicator".equals(name)) mIsIndicator = Boolean.parseBoolean(value);
                    else if ("srb_clickable".equals(name)) mIsClickable = Boolean.parseBoolean(value);
                    else if ("srb_clearRatingEnabled".equals(name)) mClearRatingEnabled = Boolean.parseBoolean(value);
                } catch (NumberFormatException ignored) {
                    // a resource reference: keep the default
                }
            }
        }
        if (mNumStars <= 0) mNumStars = 5;
        if (mStepSize <= 0) mStepSize = 1f;
        for (int i = 0; i < mNumStars; i++) {
            addView(new ImageView(context), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        fill();
        setRating(rating);
    }

    /** Kept within 0..numStars; listeners hear of a change. */
    public void setRating(float rating) {
        float r = Math.max(0, Math.min(rating, mNumStars));
        if (r == mRating) {
            return;
        }
        mRating = r;
        if (mOnRatingChangeListener != null) {
            mOnRatingChangeListener.onRatingChange(this, mRating);
        }
        fill();
    }

    private void fill() {
        // Stars are whole here: Math.round(2.5) gives 3, so a rating of 2.5 lights three full
        // platform stars and 2.4 lights two. The library instead clips its own filled drawable to
        // draw part of a star.
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i < Math.round(mRating)
                    ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
    }

    public float getRating() {
        return mRating;
    }

    public void setIsIndicator(boolean indicator) {
        mIsIndicator = indicator;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        mIsClickable = clickable;
    }

    public void setClearRatingEnabled(boolean enabled) {
        mClearRatingEnabled = enabled;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mOnRatingChangeListener = listener;
    }

    private float ratingAt(float x) {
        for (int i = 0; i < getChildCount(); i++) {
            android.view.View star = getChildAt(i);
            if (x < star.getRight()) {
                float fraction = star.getWidth() > 0 ? (x - star.getLeft()) / star.getWidth() : 1f;
                float value = i + Math.max(0f, Math.min(1f, fraction));
                float stepped = (float) Math.ceil(value / mStepSize) * mStepSize;
                return Math.max(mStepSize, Math.min(stepped, mNumStars));
            }
        }
        return mNumStars;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsIndicator) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                setRating(ratingAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
                if (!mIsClickable) return false;
                if (Math.abs(event.getX() - mStartX) < 10) {
                    float r = ratingAt(event.getX());
                    setRating(mClearRatingEnabled && r == mRating ? 0 : r);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
