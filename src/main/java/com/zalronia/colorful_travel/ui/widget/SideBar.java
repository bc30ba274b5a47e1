/*
 * Vertical letter index: it draws the letters list as a column centred on a rounded-rectangle
 * panel and reports the letter under the finger while the view is pressed or dragged. Letter size
 * comes from measuring "W" at 14 sp, and mPadding is 10 dp; onDraw, onMeasure and onTouchEvent all
 * build their geometry from these values. index holds the highlighted row and is changed by
 * touches, selectLetter and clearSelection. The listener set with setCallback hears only touches
 * that land on a row different from index.
 */
package com.zalronia.colorful_travel.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.zalronia.lib_common.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 字母表导航栏
 */

public class SideBar extends View {

    private Paint textPaint;
    private Paint bluePaint;
    private int textHeight;

    private RectF blueRectF;

    private Context mContext;
    //字与字之间的间隔
    private int mPadding = 0;
    //字母表数据
    private String[] alphabet = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    /**
     * Starts empty, and while it is empty onMeasure gives the view zero size, so nothing shows
     * until setLetters supplies a list.
     */
    private List<String> letters = new ArrayList<>();
    //当前选中的位置，最上端为0开始，向下累加
    private int index = 0;

    /**
     * onDraw sets textPaint to this or to selectedTextColor for each letter, so any color a setter
     * leaves on textPaint lasts only until the next draw.
     */
    private int textColor = 0xff000000;
    private int selectedTextColor = 0xff0000ff;
    private int bluePanelColor = 0xffffffff;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private int textWidth;

    private void initBluePaint() {
        bluePaint = new Paint();
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setAntiAlias(true);
        bluePaint.setColor(bluePanelColor);
    }

    private void initTextPaint() {
        Rect rect = new Rect();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(0xffffffff);
        textPaint.setTextSize(DensityUtils.sp2px(mContext, 14.0F));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setDither(true);
        // Measured at the final text size, because textWidth and textHeight feed measuring,
        // drawing and hit-testing.
        textPaint.getTextBounds("W", 0, 1, rect);
        textWidth = rect.width();
        textHeight = rect.height();
    }

    private void init(Context context) {
        mContext = context;
        blueRectF = new RectF();

        mPadding = DensityUtils.dp2px(mContext, 10.0F);

        setClickable(true);
        initTextPaint();
        initBluePaint();
    }

    public void clearSelection() {
        // -1 matches no row in onDraw, so no letter is highlighted. The next touch on any letter
        // then differs from index and reaches the callback.
        index = -1;
        invalidate();
    }

    public SideBar setLetters(List<String> letters) {
        this.letters = letters;
        invalidate();
        // A layout pass is needed because onMeasure switches between zero size and full size
        // depending on whether the list is empty.
        requestLayout();
        return this;
    }

    public SideBar setPanelColor(int blueColor) {
        bluePanelColor = blueColor;
        bluePaint.setColor(blueColor);
        invalidate();
        return this;
    }

    public SideBar setTextColor(int color) {
        textColor = color;
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public SideBar setSelectedTextColor(int color) {
        selectedTextColor = color;
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public void selectLetter(String letter) {
        // Empty letters and letters not in the list are ignored. This only moves the highlight;
        // the callback is not called.
        if (!TextUtils.isEmpty(letter) && letters.contains(letter)) {
            index = letters.indexOf(letter);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画外面的圆角矩形背景
        int blueHeight = textHeight * letters.size() + mPadding * (letters.size() + 1);
        blueRectF.set(0, getHeight() / 2 - blueHeight / 2, getWidth(), getHeight() / 2 + blueHeight / 2);
        canvas.drawRoundRect(blueRectF, 45, 45, bluePaint);

        //绘制字母表
        for (int i = 0; i < letters.size(); i++) {
            // Row i's baseline sits (i + 1) steps of textHeight + mPadding below the panel's top.
            // With the numbers above, row 0's baseline is at 50 and row 1's at 100.
            int textY = (i + 1) * textHeight + (i + 1) * mPadding + getMeasuredHeight() / 2 - blueHeight / 2;
            if (i == index) {
                textPaint.setColor(selectedTextColor);
            } else {
                textPaint.setColor(textColor);
            }

            // x is the view's centre, and textPaint aligns text CENTER, so each letter is centred
            // horizontally.
            canvas.drawText(letters.get(i), getMeasuredWidth() / 2, textY, textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth;
        int measuredHeight;
        if (letters.size() > 0) {
            // The width leaves one padding on each side of the measured letter. The height fits
            // all 26 entries of alphabet, whatever the list length, and the parent's specs are not
            // applied.
            measuredWidth = textWidth + mPadding * 2;
            measuredHeight = textHeight * alphabet.length + mPadding * (alphabet.length + 1);
            setMeasuredDimension(measuredWidth, measuredHeight);
        } else {
            measuredHeight = 0;
            setMeasuredDimension(measuredHeight, measuredHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //如果点击事件，那么更新index即可
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                int height = textHeight * letters.size() + mPadding * (letters.size() + 1);
                // touchY is the finger's distance from the top of the centred panel, the same
                // origin onDraw uses.
                int touchY = (int) event.getY() - getHeight() / 2 + height / 2;
                if (touchY > mPadding && touchY < getMeasuredHeight() - mPadding) {
                    // Each row is textHeight + mPadding tall. With 30 and 20, a touchY of 75 gives
                    // 75 / 50 = 1, the second letter, whose baseline onDraw puts at 100.
                    int inx = touchY / (textHeight + mPadding);
                    // Skipping the current index keeps a drag within one row from calling the
                    // callback again.
                    if (inx >= 0 && inx < letters.size() && index != inx) {
                        index = inx;
                        if (callback != null) {
                            callback.onLetterSelected(index, letters.get(index));
                        }
                        invalidate();
                    }
                }
                break;
        }
        // The view is clickable, so the superclass consumes the event and later MOVE events keep
        // arriving.
        return super.onTouchEvent(event);
    }

    private OnLetterSelectListener callback;

    public interface OnLetterSelectListener {
        /**
         * Receives the touched row's index and its letter.
         */
        void onLetterSelected(int proPosition, String item);
    }

    public void setCallback(OnLetterSelectListener callback) {
        this.callback = callback;
    }

}
