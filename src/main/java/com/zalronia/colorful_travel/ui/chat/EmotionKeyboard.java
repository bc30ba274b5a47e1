/*
 * Keeps an emoji panel and the soft keyboard from showing at the same time below a text field, and
 * swaps between them without the content above jumping. The calls from with through setup form one
 * chain. with fetches the input method service and a private preferences store. The bind methods
 * store the views and install touch and click listeners. setup puts the window in resize mode and
 * hides the keyboard. Each positive keyboard measurement is saved so the panel can open at that
 * height, and the content view's height is pinned before a swap and its weight is restored after a
 * delay.
 */
package com.zalronia.colorful_travel.ui.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

public class EmotionKeyboard {

    /**
     * Stores the last positive keyboard height under KEYBOARD_HEIGHT; calculateKeyboardHeight
     * writes it and getSavedKeyboardHeight reads it.
     */
    private SharedPreferences preferences;
    private Activity mActivity;
    /**
     * 软件盘
     */
    private InputMethodManager inputMethodManager;
    /**
     * 隐藏表情视图
     */
    private View emotionLayout;
    private EditText inputEditText;
    /**
     * View pinned and released around each swap; its layout params must be
     * LinearLayout.LayoutParams, or the casts in lockContentHeight and unlockContentWeight throw.
     */
    private View mContentView;
    private static final String KEYBOARD_HEIGHT = "soft_input_height";


    /**
     * Private so instances come only from with, which fills in the activity, input method service
     * and preferences that the other methods rely on.
     */
    private EmotionKeyboard() {
    }

    /**
     * 隐藏表情面板
     * <p>
     * param 是否显示键盘
     */
    private void hideEmotionLayout(boolean showKeyboard) {
        // When the panel is already hidden, nothing happens and the keyboard is not requested
        // either.
        if (emotionLayout.isShown()) {
            // 隐藏表情面板
            emotionLayout.setVisibility(View.GONE);
            if (showKeyboard) {
                // 显示软件盘
                showKeyboard();
            }
        }
    }

    /**
     * 初始化表情键盘
     */
    public static EmotionKeyboard with(Activity activity) {
        EmotionKeyboard emotionInputDetector = new EmotionKeyboard();
        // 输入法管理
        emotionInputDetector.mActivity = activity;
        emotionInputDetector.inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //保存键盘高度
        emotionInputDetector.preferences = activity.getSharedPreferences("EmotionKeyboard", Context.MODE_PRIVATE);
        return emotionInputDetector;
    }

    private void showEmotionLayout() {
        // A zero measurement means the keyboard is closed, so the saved height is used instead.
        // For example, a measured 820 is used and saved, while a later 0 falls back to that stored
        // 820.
        int softInputHeight = calculateKeyboardHeight();
        int height;
        if (softInputHeight == 0)
            height = getSavedKeyboardHeight();
        else
            height = softInputHeight;

        // The height is measured before the keyboard is asked to close, while it still shows in
        // the visible frame.
        hideKeyboard();
        emotionLayout.getLayoutParams().height = height;
        emotionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 锁定内容高度
     */
    private void lockContentHeight() {
        // Fixes the content at its current pixel height and drops its weight, so it does not
        // stretch or shrink while the keyboard and panel below change places.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        params.height = mContentView.getHeight();
        params.weight = 0.0F;
    }

    /**
     * 释放被锁定的内容高度
     */
    private void unlockContentWeight() {
        // 延时200ms后恢复内容权重
        inputEditText.postDelayed(new Runnable() {
            // Weight 1 lets the content take up free space again once the keyboard or panel has
            // settled.
            @Override
            public void run() {
                ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).weight = 1.0F;
            }
        }, 200L);
    }

    /**
     * 编辑框获取焦点，并显示软件盘
     */
    private void showKeyboard() {

        // Focus comes first so the posted showSoftInput targets a focused field. The call is
        // queued on the field's handler rather than run immediately.
        inputEditText.requestFocus();

        inputEditText.post(new Runnable() {
            @Override
            public void run() {
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        });
    }

    /**
     * 隐藏软件盘
     */
    private void hideKeyboard() {
        // Reads the field's window token, so bindEditText must run before this; setup calls it at
        // the end of the chain.
        inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * 软件盘是否可见
     */
    private boolean isKeyboardVisible() {
        // Measuring has a side effect: a positive height is also saved.
        int height = calculateKeyboardHeight();
        return height != 0;
    }

    /**
     * 布局底部可见布局高度 - 底部导航栏虚拟按键高度
     * = 软件盘高度，大于0时保存
     **/
    private int calculateKeyboardHeight() {
        // Keyboard height is the root view height minus the bottom of the visible frame. For
        // example, 1920 - 974 gives 946.
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        // On API 20 and up the navigation bar also lies below the visible frame, so its height is
        // taken off. For example, 946 - 126 = 820.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // 减去虚拟导航栏的高度
            keyboardHeight -= getNavigationBarHeight();
        }
        // Only positive results are stored, so a closed keyboard's zero never overwrites the saved
        // height.
        if (keyboardHeight > 0) {
            preferences.edit().putInt(KEYBOARD_HEIGHT, keyboardHeight).apply();
        }
        return keyboardHeight;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getNavigationBarHeight() {
        // The bar height is the real display height minus the usable height. For example, 1920 -
        // 1794 gives 126, and a display with no on-screen bar gives 0.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int usableHeight = dm.heightPixels;///可显示的高度
        // getRealMetrics needs API 17, as the TargetApi annotation marks; calculateKeyboardHeight
        // calls this only on API 20 and up.
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        int realHeight = dm.heightPixels; ///实际高度 包括虚拟导航栏高度

        if (realHeight > usableHeight)
            return realHeight - usableHeight;
        else
            return 0;
    }


    /**
     * 绑定编辑框
     */
    @SuppressLint("ClickableViewAccessibility")
    public EmotionKeyboard bindEditText(EditText editText) {
        this.inputEditText = editText;
        inputEditText.requestFocus();  //获得焦点，光标出现
        inputEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a finger lift while the panel shows triggers the swap. Returning false lets
                // the field handle the touch itself, so cursor placement still works.
                if (event.getAction() == MotionEvent.ACTION_UP && emotionLayout.isShown()) {
                    lockContentHeight();//显示软件盘时，锁定内容高度
                    hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                    //软件盘显示后，释放内容高度
                    inputEditText.postDelayed(new Runnable() {
                        // This task calls unlockContentWeight, which posts its own 200 ms delay,
                        // so the weight comes back about 400 ms after the touch.
                        @Override
                        public void run() {
                            unlockContentWeight();
                        }
                    }, 200L);
                }
                return false;
            }
        });
        return this;
    }

    /**
     * 绑定内容
     */
    public EmotionKeyboard bindContentView(View contentView) {
        this.mContentView = contentView;
        return this;
    }

    /**
     * 绑定表情按钮
     */
    public EmotionKeyboard bindEmotionButton(final View emotionButton) {
        emotionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If the panel is open, swap to the keyboard. If neither is
                // open, show the panel unlocked. If the keyboard is open, lock the content, then
                // swap the keyboard for the panel.
                if (emotionLayout.isShown()) {
                    lockContentHeight();//显示软件盘时，锁定内容高度
                    hideEmotionLayout(true);//隐藏表情布局，显示软件盘
                } else {
                    if (!isKeyboardVisible()) {//软件盘没有显示则显示表情布局
                        showEmotionLayout();
                        // Returns early and skips unlockContentWeight, because nothing was locked
                        // in this case.
                        return;
                    }
                    lockContentHeight();//显示表情时，锁定内容高度
                    showEmotionLayout();
                }

                unlockContentWeight();

            }
        });
        return this;
    }

    /**
     * 绑定表情内容布局
     */
    public EmotionKeyboard bindEmotionLayout(View emotionLayout) {
        this.emotionLayout = emotionLayout;
        return this;
    }

    /**
     * Resize mode shrinks the window above the keyboard, which is what lets
     * calculateKeyboardHeight read the keyboard height from the visible frame.
     */
    public EmotionKeyboard setup() {
        // 设置输入模式
        mActivity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN |
                        WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        hideKeyboard();
        return this;
    }


    /**
     * 获取存储的键盘高度
     */
    public int getSavedKeyboardHeight() {

        // Returns 787 when no height has been saved yet in this preferences file.
        return preferences.getInt(KEYBOARD_HEIGHT, 787);
    }

}
