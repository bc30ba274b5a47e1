/*
 * Callback that a BaseAnimation forwards its AnimatorSet's start, end, cancel and repeat events
 * to.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.animation.Animator;

public interface AnimatorCallback {

    void onAnimationStart(Animator animation);

    void onAnimationEnd(Animator animation);

    void onAnimationCancel(Animator animation);

    void onAnimationRepeat(Animator animation);
}
