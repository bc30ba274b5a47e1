/*
 * Drawable that fills its bounds with one rounded rectangle of corner radius 20 px, in the color
 * given to setColor. setBounds rebuilds rectF on every bounds change and draw paints into it, so
 * bounds must be set before the first draw.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

public class RoundRectDrawable extends Drawable {

    private Paint mPaint;
    private @ColorInt
    int color;//圆角背景的颜色值

    private RectF rectF;

    public RoundRectDrawable() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);//抗锯齿
    }

    @Override
    public void draw(Canvas canvas) {
        //设置画笔的颜色值
        mPaint.setColor(color);
        canvas.drawRoundRect(rectF, 20, 20, mPaint);//圆角绘制
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;//返回半透明
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        //构造一个RectF对象
        rectF = new RectF(left, top, right, bottom);
    }

    /**
     * Only stores the color. It takes effect at the next draw.
     */
    public void setColor(@ColorInt int color) {
        this.color = color;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
    }

}
