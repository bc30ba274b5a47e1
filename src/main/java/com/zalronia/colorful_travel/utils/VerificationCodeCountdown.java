/*
 * Runs a 60-second countdown on a verification-code TextView, disabling it and showing the
 * remaining seconds each second. When the time is up it re-enables the view and restores the given
 * colour. The view is held weakly, so a running timer does not keep it alive, and an update is
 * skipped once the view has been collected.
 */
package com.zalronia.colorful_travel.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 60秒倒计时 改变获取验证码的文本颜色
 */
public class VerificationCodeCountdown {
    private CountDownTimer countDownTimer;
    WeakReference<TextView> textViewRef;
    private String normalTextColor;

    public VerificationCodeCountdown(TextView textView, String normalTextColor) {
        this.textViewRef = new WeakReference<>(textView);
        this.normalTextColor = normalTextColor;
    }

    public void startCountdown() {
        // The extra 300 ms makes the first tick, fired right at start, show "60s" rather than
        // "59s".
        countDownTimer = new CountDownTimer(60300, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (textViewRef.get() != null) {
                    textViewRef.get().setClickable(false);
                    textViewRef.get().setEnabled(false);
                    textViewRef.get().setText((millisUntilFinished / 1000) + "s");
                }
            }

            @Override
            public void onFinish() {
                if (textViewRef.get() != null) {
                    textViewRef.get().setText("重新获取");
                    // normalTextColor must be a string Color.parseColor accepts, such as
                    // "#RRGGBB", or this throws IllegalArgumentException.
                    textViewRef.get().setTextColor(Color.parseColor(normalTextColor));
                    textViewRef.get().setClickable(true);
                    textViewRef.get().setEnabled(true);
                }
                cancel();
            }
        }.start();
    }

    /**
     * 取消倒计时 文本恢复为有效状态
     */
    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // cancel does not invoke onFinish, so it is called here to restore colour and
            // clickability; the text is then set to 获取验证码 in place of 重新获取.
            countDownTimer.onFinish();
            textViewRef.get().setText("获取验证码");
            countDownTimer = null;
        }
    }
}
