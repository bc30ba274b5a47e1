/*
 * Draws its image as a circle. onMeasure stores the measured size and a radius of half the shorter
 * side. onDraw fills a circle centred in the view using a BitmapShader of the current bitmap,
 * scaled to cover the whole view. A drawable that is not a BitmapDrawable, or a null one, draws
 * nothing.
 */
package com.zalronia.lib_common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class CircleImageView extends AppCompatImageView {

    private Paint paint;
    private Matrix matrix;
    private float width;
    private float height;
    private float radius;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    private BitmapShader createShader() {
        Bitmap bitmap = ((BitmapDrawable) getDrawable()).getBitmap();
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The larger ratio makes the bitmap cover both sides. A 200x100 bitmap in a 100x100 view
        // gives max(0.5, 1.0) = 1.0, so it is drawn at 200x100 from the top-left corner and the
        // circle shows its left part.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        bitmapShader.setLocalMatrix(matrix);
        return bitmapShader;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only a bitmap drawable can be drawn as a circle
        if (!(getDrawable() instanceof BitmapDrawable)) {
            return;
        }
        // A new shader is built on every draw, so a changed bitmap or size is picked up.
        paint.setShader(createShader());
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        radius = Math.min(width, height) / 2;
    }
}
