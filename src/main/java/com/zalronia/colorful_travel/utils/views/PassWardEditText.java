/*
 * A password field with a tap-to-toggle eye icon at its right edge. The constructor reads the two
 * icon resources, and initView masks the text and sets the hidden icon. onTouchEvent flips the
 * shared isOpen flag when a finger lifts over the icon. It then swaps the icon through
 * setmDrawableRight, switches the input type and moves the cursor to the end.
 */
package com.zalronia.colorful_travel.utils.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zalronia.colorful_travel.R;

public class PassWardEditText extends AppCompatEditText {

    private Drawable rightDrawable
            ;
    private boolean isOpen = false;
    private int showIconRes;
    private int hideIconRes;

    public PassWardEditText(Context context) {
        this(context, null);
    }

    public PassWardEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PassWardEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Each unset attribute falls back to the bundled ic_show or ic_hide mipmap.
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PassWardEditText);
        // attribute index 1: icon shown while visible, index 0: icon shown while hidden
        showIconRes = mTypedArray.getResourceId(1, R.mipmap.ic_show);
        hideIconRes = mTypedArray.getResourceId(0, R.mipmap.ic_hide);
        mTypedArray.recycle();
        initView();
    }

    private void initView() {
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Compound drawables are ordered left, top, right, bottom. If the layout already set a
        // right drawable, it is kept until the first toggle.
        rightDrawable = getCompoundDrawables()[2];
        if (rightDrawable == null) {
            setmDrawableRight(isOpen);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Drawable drawable = getCompoundDrawables()[2];
            // The icon's tap zone lies between the outer edge of the right padding and its inner
            // edge. For example, with width 400, total right padding 60 and plain right padding
            // 10, x must fall strictly between 340 and 390.
            boolean isInnerWidth =
                    (event.getX() > (getWidth() - getTotalPaddingRight())) && (event.getX() < (getWidth() - getPaddingRight()));

            if (drawable != null && isInnerWidth) {
                isOpen = !isOpen;
                setmDrawableRight(isOpen);
                setInputType(isOpen ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                        : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                // Puts the cursor back at the end of the text after the input type change.
                int length = TextUtils.isEmpty(getText()) ? 0 : getText().length();
                setSelection(length);
            }
        }
        // The event still reaches the superclass, so focus and the keyboard keep working on icon
        // taps.
        return super.onTouchEvent(event);
    }

    public void setmDrawableRight(boolean isOpen) {
        // When closed (false), the hide icon is used; when open (true), the show icon is used.
        int drawableRes = !isOpen ? hideIconRes : showIconRes;
        rightDrawable = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? getResources().getDrawable(drawableRes, null) :
                getResources().getDrawable(drawableRes);
        rightDrawable.setBounds(0, 8, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        // Only the right slot is replaced; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], rightDrawable, getCompoundDrawables()[3]);
    }
}
