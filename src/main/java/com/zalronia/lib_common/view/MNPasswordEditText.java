package com.zalronia.lib_common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Code input drawn as a row of boxes, one character in each; android:maxLength (default 6) is
 * the number of boxes. The listener hears every change and whether all boxes are filled.
 */
public class MNPasswordEditText extends AppCompatEditText implements TextWatcher {

    public interface OnTextChangeListener {
        void onTextChange(String text, boolean isComplete);
    }

    private final int maxLength;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTextChangeListener onTextChangeListener;

    public MNPasswordEditText(Context context) {
        this(context, null);
    }

    public MNPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxLength = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(2);
        addTextChangedListener(this);
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float box = (float) getWidth() / maxLength;
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        String text = getText().toString();
        for (int i = 0; i < maxLength; i++) {
            canvas.drawRect(i * box + 4, 4, (i + 1) * box - 4, getHeight() - 4, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text.substring(i, i + 1), i * box + box / 2, baseline, textPaint);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(s.toString(), s.length() == maxLength);
        }
    }
}
