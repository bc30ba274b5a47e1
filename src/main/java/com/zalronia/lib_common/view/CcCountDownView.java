/*
 * A clickable text view that, once clicked, disables itself and counts down one second at a time,
 * showing "Ns" with the number coloured. When the count runs out, it restores the text it had
 * before the click and enables itself again. The view is its own Runnable: run reposts itself
 * every 1000 ms while time remains. The counting flag lets attach restart a chain that detach
 * cancelled.
 */
package com.zalronia.lib_common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import com.zalronia.colorful_travel.R;

public class CcCountDownView extends AppCompatTextView implements Runnable {
    private String unit = "s";
    private int totalTime = 60;
    private int currentTime;
    private CharSequence originalText;
    private boolean stopped = false;
    private boolean counting = false;

    private String hintText = "s";
    private String hintColor = "#04aaff";

    public CcCountDownView(Context context) {
        this(context,null);
    }

    public CcCountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public CcCountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context,attrs,defStyleAttr);
    }

    /**
     * Missing or empty colour and hint values keep the defaults, and a totalTime of 0 or unset
     * keeps 60.
     */
    public void readAttrs(Context context, AttributeSet attrs, int defStyleAttr){
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountDown);
        // The background drawable is applied unless isShowDrawable is explicitly false.
        if(a.getBoolean(R.styleable.CountDown_isShowDrawable,true)){
            Drawable drawable = getResources().getDrawable(R.drawable.countdown_selecter_shap);
            drawable.setBounds(0, 0, getMinimumWidth(), getMinimumHeight());
            setBackground(drawable);
        }
        String szhintColor = a.getString(R.styleable.CountDown_hintStrColor);
        if(!TextUtils.isEmpty(szhintColor))hintColor = szhintColor;
        String szhint = a.getString(R.styleable.CountDown_hintStr);
        if(!TextUtils.isEmpty(szhint))hintText = szhint;
        int itotalTime = a.getInt(R.styleable.CountDown_totalTime,0);
        if(itotalTime!=0)totalTime = itotalTime;
        a.recycle();
    }

    @Override
    protected void onAttachedToWindow() {
        setClickable(true);
        super.onAttachedToWindow();
        // Resumes a countdown whose tick was dropped at detach; a tick queued while detached is
        // dropped first, so only one chain runs.
        if(counting){
            removeCallbacks(this);
            post(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending tick so run does not fire while the view is off-window.
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean performClick() {
        // Disabling blocks further clicks, so a second countdown chain cannot start mid-count.
        setEnabled(false);
        counting = true;
        // Captured before the first tick overwrites the text, so the else branch of run can
        // restore it.
        originalText = getText();
        currentTime = totalTime;
        post(this);
        return super.performClick();
    }

    @Override
    public void run() {
        // With totalTime 60, ticks show 60s down to 1s. The 61st run sees 0 and resets, about 60
        // seconds after the click.
        if(currentTime>0&&!stopped){
            String text = currentTime+"s";
            SpannableString spannableString = new SpannableString(text);
            // Only the digits are coloured: for "12s" the span covers indices 0 to 2, leaving "s"
            // in the default colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(hintColor)),0,String.valueOf(currentTime).length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannableString);
            currentTime--;
            postDelayed(this,1000);
        }else {
            // Resets all countdown state so the next click starts a fresh count from totalTime.
            setEnabled(true);
            counting = false;
            stopped = false;
            currentTime = totalTime;
            setText(originalText);
        }
    }

    /**
     * Takes effect on the next click, since performClick copies totalTime into currentTime.
     */
    public void setTotalTime(int time){
        this.totalTime = time;
    }
}
