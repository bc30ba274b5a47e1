/*
 * Draws expanding white rings around the view centre while running; each frame a ring grows by one
 * pixel and its alpha drops by two. radii and alphas are parallel lists read and written at the
 * same index; onDraw updates both, adds a new ring when the newest has grown 50 px, drops the
 * oldest once it is past half the width and fully faded, and calls invalidate to schedule the next
 * frame. stop() only clears the flag, so the next onDraw returns before invalidate and the loop
 * ends.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.zalronia.lib_common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SeismicWaveView extends View {

    private List<Integer> radii;
    private List<Integer> alphas;
    private int startRadius;

    private Paint mPaint;

    private boolean running = false;

    public SeismicWaveView(Context context) {
        super(context);
        init(context);
    }

    public SeismicWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SeismicWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The first ring starts at 50 dp; setStartRadius affects only rings added after it is
        // called.
        startRadius = DensityUtils.dp2px(context, 50);
        mPaint = new Paint();
        mPaint.setColor(Color.WHITE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);

        radii = new ArrayList<>();
        alphas = new ArrayList<>();
        radii.add(startRadius);
        alphas.add(255);

        setBackgroundColor(Color.TRANSPARENT);
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(!running) {
            return;
        }

        if (radii.size() > 0) {
            for (int i = 0; i < radii.size(); i++) {
                int r = radii.get(i), a = alphas.get(i);
                radii.set(i, ++r);
                // Alpha starts at 255 and stops at 0, so a ring is fully transparent after 128
                // frames.
                a = a - 2 <= 0 ? 0 : a - 2;
                alphas.set(i, a);
                mPaint.setAlpha(alphas.get(i));
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radii.get(i), mPaint);
            }

            // Equality matches exactly 50 frames after the newest ring was added, so one ring is
            // added every 50 frames.
            if (radii.get(radii.size() - 1) == startRadius + 50) {//每次达到startRadius+50时新增一个数据
                radii.add(startRadius);
                alphas.add(255);
            }

            // At most one ring is removed per frame.
            if (radii.get(0) >= getWidth() / 2 && alphas.get(0) <= 0) {//将移除屏幕的圆从集合中删除
                radii.remove(0);
                alphas.remove(0);
            }
        }
        invalidate();
    }

    public void setStartRadius(int startRadius) {
        this.startRadius = startRadius;
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
    }
}
