/*
 * Stacks an EditText over a counter TextView in a vertical LinearLayout. The layout is itself the
 * EditText's TextWatcher, so each edit runs through beforeTextChanged and afterTextChanged here,
 * which update the counter and forward to the optional listeners. maxWordsNum starts at
 * Integer.MAX_VALUE, meaning no limit, and the counter then shows only the count. Setters return
 * this so they can be chained, and setMaxWordsNum redraws the counter at once.
 */
package com.zalronia.colorful_travel.utils.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A multi-line input with a word limit and its "count/limit" counter under it, set up through its
 * chained setters. Text past the limit is cut back to it and the over-limit listener is told.
 */
public class LimitNumEditText extends LinearLayout implements TextWatcher {

    /** The input's text changes. */
    public interface LimitTextListener {
        void afterTextChanged(Editable editable);

        void beforeTextChanged(CharSequence charSequence, int start, int count, int after);
    }

    /** Input went past the word limit (and was cut back to it). */
    public interface OnMoreMaxWordsNumListener {
        void onMoreMaxWordsNum();
    }

    private final EditText contentView;
    private final TextView hintView;
    /**
     * Integer.MAX_VALUE means no limit: showCount then prints the bare count, and afterTextChanged
     * never cuts, since no text is longer than this.
     */
    private int maxWordsNum = Integer.MAX_VALUE;
    private LimitTextListener textListener;
    private OnMoreMaxWordsNumListener moreMaxWordsNumListener;

    public LimitNumEditText(Context context) {
        this(context, null);
    }

    public LimitNumEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        contentView = new EditText(context);
        contentView.setGravity(Gravity.TOP | Gravity.START);
        contentView.setBackground(null);
        contentView.addTextChangedListener(this);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        hintView = new TextView(context);
        hintView.setGravity(Gravity.END);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Draws the first counter, "0" while the limit is unset; setMaxWordsNum later redraws it
        // with the limit.
        showCount();
    }

    /** Counter text size, in sp. */
    public LimitNumEditText setHintTextSize(float size) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public LimitNumEditText setHintPadding(int left, int top, int right, int bottom) {
        hintView.setPadding(left, top, right, bottom);
        return this;
    }

    /** Counter colour, as "#rrggbb". */
    public LimitNumEditText setHintTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so a bad
        // colour fails here, while the view is being set up.
        hintView.setTextColor(Color.parseColor(color));
        return this;
    }

    /** Lines the input shows at least. */
    public LimitNumEditText setLineNum(int lines) {
        contentView.setMinLines(lines);
        return this;
    }

    /** The input's placeholder. */
    public LimitNumEditText setPlaceHint(String hint) {
        contentView.setHint(hint);
        return this;
    }

    public LimitNumEditText setPlaceHintColor(String color) {
        contentView.setHintTextColor(Color.parseColor(color));
        return this;
    }

    public LimitNumEditText setMaxWordsNum(int maxWordsNum) {
        this.maxWordsNum = maxWordsNum;
        showCount();
        return this;
    }

    /** Input text size, in sp. */
    public LimitNumEditText setContentTextSize(float size) {
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public LimitNumEditText setContentTextColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        return this;
    }

    public LimitNumEditText setContentPadding(int left, int top, int right, int bottom) {
        contentView.setPadding(left, top, right, bottom);
        return this;
    }

    public LimitNumEditText setOnMoreMaxWordsNumListener(OnMoreMaxWordsNumListener listener) {
        moreMaxWordsNumListener = listener;
        return this;
    }

    public LimitNumEditText setOnTextChangedListener(LimitTextListener listener) {
        textListener = listener;
        return this;
    }

    private void showCount() {
        // length() counts UTF-16 chars, so a character outside the BMP counts as two; for example,
        // 12 chars with a limit of 50 shows "12/50".
        int count = contentView.length();
        hintView.setText(maxWordsNum == Integer.MAX_VALUE ? String.valueOf(count) : count + "/" + maxWordsNum);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Forwards the raw TextWatcher arguments; the over-limit delete in afterTextChanged also
        // triggers this once more before its nested pass.
        if (textListener != null) textListener.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: with a limit of 10, pasting up to 14 chars deletes chars 10 to 13 and tells the
        // listener. This pass then returns early, and the nested pass, which sees the 10-char
        // text, updates the counter.
        if (s.length() > maxWordsNum) {
            // cutting back changes the text again, and this runs once more with the cut text
            s.delete(maxWordsNum, s.length());
            if (moreMaxWordsNumListener != null) moreMaxWordsNumListener.onMoreMaxWordsNum();
            return;
        }
        showCount();
        // Because over-limit passes return before this line, the listener only ever sees text
        // within the limit.
        if (textListener != null) textListener.afterTextChanged(s);
    }
}
