// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh), not served by any registry: only the members this app calls.
package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;

/** Shared body of the classic header and footer: a progress wheel and a status text in one row. */
@SuppressWarnings("unchecked")
public abstract class InternalClassics<T extends InternalClassics> extends LinearLayout implements RefreshInternal {

    protected final TextView mTitleText;
    protected final ProgressBar mProgressView;
    private boolean mAccentColorSet;
    private boolean mPrimaryColorSet;

    protected InternalClassics(Context context) {
        this(context, null);
    }

    /** From a layout: the attributes give the view its id. */
    protected InternalClassics(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = dp(12);
        setPadding(0, pad, 0, pad);
        mProgressView = new ProgressBar(context);
        mProgressView.setIndeterminate(true);
        mProgressView.setVisibility(View.GONE);
        int size = dp(20);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = dp(10);
        addView(mProgressView, lp);
        mTitleText = new TextView(context);
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTitleText.setTextColor(0xff666666);
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    protected int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    /** Colour of the text and the progress wheel; once set, the layout's primary colours leave it alone. */
    public T setAccentColor(@ColorInt int accentColor) {
        mAccentColorSet = true;
        applyAccentColor(accentColor);
        return (T) this;
    }

    /** Background colour; once set, the layout's primary colours leave it alone. */
    public T setPrimaryColor(@ColorInt int primaryColor) {
        mPrimaryColorSet = true;
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    /** Size in dp of the progress wheel. */
    public T setDrawableSize(float dpSize) {
        LayoutParams lp = (LayoutParams) mProgressView.getLayoutParams();
        lp.width = lp.height = dp(dpSize);
        mProgressView.setLayoutParams(lp);
        return (T) this;
    }

    private void applyAccentColor(int accentColor) {
        mTitleText.setTextColor(accentColor);
        if (Build.VERSION.SDK_INT >= 21) {
            mProgressView.setIndeterminateTintList(ColorStateList.valueOf(accentColor));
        }
    }

    /** The layout's primary colours: [0] background, [1] accent. */
    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0 && !mPrimaryColorSet) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1 && !mAccentColorSet) {
            applyAccentColor(colors[1]);
        }
    }

    public CharSequence getTitleText() {
        return mTitleText.getText();
    }
}
