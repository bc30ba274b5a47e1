/*
 * A circular countdown: a light ring with a blue gradient arc that shrinks as time runs out, and
 * an mm:ss label in the middle. setCountdownTime starts a java.util.Timer that every 20 ms takes
 * 20 from remainingMillis, rebuilds the label and calls postInvalidate, so the timer thread and
 * onDraw on the UI thread share remainingMillis, totalMillis and timeText. Start and finish are
 * reported to the listener through a main-thread handler. onDraw rotates the canvas by -90 degrees
 * for the ring, and drawTimeText turns it back by 90 so the text stays upright.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.lib_common.utils.DensityUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Timer;
import java.util.TimerTask;

public class CountDownProgressBar extends View {

    private int mWidth, mHeight;

    private float strokeWidth, radius, centerX, centerY;

    private Paint backgroundPaint, progressPaint, textPaint;

    private int[] gradientColors;
    private int backgroundColor;

    /**
     * In milliseconds; totalMillis stays 0 until setCountdownTime, and drawProgress draws no arc
     * while it is 0, which also keeps it from dividing by zero.
     */
    private int remainingMillis, totalMillis;

    private String timeText;

    private Context mContext;

    private Handler mHandler;

    private CountdownListener callback;

    private Timer countDownTimer;

    public CountDownProgressBar(Context context) {
        super(context);
        init(context);
    }

    public CountDownProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CountDownProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void drawProgress(Canvas canvas) {
        if (totalMillis == 0) return;
        // The remaining fraction is rounded to 4 decimals and scaled to degrees, e.g. 15000 of
        // 60000 ms gives 0.2500 * 360 = 90 degrees.
        float degree = new BigDecimal(remainingMillis).divide(new BigDecimal(totalMillis), 4, RoundingMode.HALF_UP).floatValue() * 360;
        canvas.drawArc(new RectF(strokeWidth, strokeWidth, mWidth - strokeWidth, mHeight - strokeWidth),
                7, degree, false, progressPaint);
    }

    private void drawTimeText(Canvas canvas) {
        // Undoes the -90 rotation from onDraw, so the label is drawn upright.
        canvas.rotate(90, mWidth / 2, mHeight / 2);
        float textWidth = textPaint.measureText(timeText);
        float startX = (mWidth - textWidth) / 2;
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float top = fontMetrics.ascent;
        float bottom = fontMetrics.descent;
        // Centres the text vertically: ascent is negative, so adding half of (|ascent| - descent)
        // to the middle lowers the baseline until the glyphs sit centred.
        float startY = getHeight() / 2 + (Math.abs(top) - bottom) / 2;
        canvas.drawText(timeText, startX, startY, textPaint);
    }

    private void init(Context context) {
        mContext = context;
        // Shown until the first timer tick replaces it.
        timeText = "00:00";
        // Bound to the main looper, so listener calls reach the UI thread although the timer ticks
        // on its own thread.
        mHandler = new Handler(Looper.getMainLooper());
        countDownTimer = new Timer();

        initArcPaints();

        initTextPaint();
    }

    /**
     * Called from the timer thread; posting moves the finish callback onto the main thread.
     */
    private void onComplete() {
        if (mHandler == null) mHandler = new Handler();
        if (mHandler != null && callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCountdownFinished();
                }
            });
        }
    }

    /**
     * Called inside setCountdownTime; because of the post, the listener gets onStart only after
     * the current main-thread work finishes.
     */
    private void onStart() {
        if (mHandler == null) mHandler = new Handler();
        if (mHandler != null && callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onStart();
                }
            });
        }
    }

    private void initTextPaint() {
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setColor(Color.parseColor("#05aaff"));
        textPaint.setTextSize(DensityUtils.sp2px(mContext, 16));
    }

    private void initArcPaints() {
        gradientColors = new int[]{Color.parseColor("#23B8FF"), Color.parseColor("#17F0FF")};
        backgroundColor = Color.parseColor("#EDEBE8");
        strokeWidth = DensityUtils.dp2px(mContext, 10);
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Rotating by -90 around the centre moves angle 0 from the three o'clock position to
        // twelve o'clock, so the arc starts near the top.
        canvas.rotate(-90, mWidth / 2, mHeight / 2);

        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        drawProgress(canvas);

        drawTimeText(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        centerX = mWidth / 2;
        centerY = mHeight / 2;
        radius = Math.max(mWidth, mHeight) - mWidth / 2 - strokeWidth;

        // Rebuilt on each measure so the gradient's centre follows the current size.
        progressPaint.setShader(new SweepGradient(mWidth / 2, mHeight / 2, gradientColors, null));
    }

    public void setCallback(CountdownListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking thread once the view leaves the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void setCountdownTime(int time) {
        // A countdown already running is cancelled first, so a new call replaces it.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // The final local lets the task cancel its own timer even after countDownTimer has been
        // replaced or set to null.
        final Timer timer = new Timer();
        countDownTimer = timer;
        // Seconds to milliseconds; e.g. 90 gives 90000, which counts down in 4500 ticks of 20 ms.
        totalMillis = time * 1000;
        remainingMillis = totalMillis;
        onStart();
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer.cancel stops further runs, so this branch runs once.
                if (remainingMillis <= 0) {
                    // Stop ticking so the finish callback fires only once.
                    timer.cancel();
                    // Redraws once more so the final state is shown.
                    postInvalidate();
                    onComplete();
                    return;
                }
                remainingMillis = remainingMillis - 20;
                // Integer division keeps whole units, e.g. 61980 ms gives minute 1 and second 1,
                // shown as 01:01.
                int minute = remainingMillis / 1000 / 60;
                int second = remainingMillis / 1000 % 60;

                // Single digits get a leading zero; minutes above 99 print in full.
                String minuteStr = minute <= 9 ? "0" + minute : String.valueOf(minute);
                String secondStr = second <= 9 ? "0" + second : String.valueOf(second);
                timeText = String.format("%1$s:%2$s", minuteStr, secondStr);
                postInvalidate();
            }
        }, 0, 20);
    }

    public interface CountdownListener {
        void onStart();

        void onCountdownFinished();
    }
}
