/*
 * Base class for view animations. play resets the view to a neutral transform and lets the
 * subclass build animatorSet in animate. It then applies the duration, the optional interpolator,
 * the start delay and the callback before starting the set. Subclasses must assign animatorSet
 * inside animate, because startAnimation uses it right after that call.
 */
package com.zalronia.colorful_travel.ui.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.Interpolator;

public abstract class BaseAnimation {
    private AnimatorCallback listener;
    protected AnimatorSet animatorSet;
    protected long duration;
    private Interpolator interpolator;
    private long delay;

    public BaseAnimation setListener(AnimatorCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * resetView runs first so that each play starts from full opacity, unit scale and zero
     * translation and rotation, whatever an earlier animation left behind.
     */
    protected void startAnimation(View view) {
        resetView(view);
        animate(view);
        animatorSet.setDuration(duration);
        if (interpolator != null) {
            animatorSet.setInterpolator(interpolator);
        }
        // A delay of zero or less leaves the set's own start delay unchanged.
        if (delay > 0) {
            animatorSet.setStartDelay(delay);
        }
        // The adapter forwards every Animator event unchanged. It is attached on each
        // startAnimation call, so a listener only sees sets started after setListener.
        if (listener != null) {
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(animation);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(animation);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    listener.onAnimationRepeat(animation);
                }
            });
        }
        animatorSet.start();
    }

    public abstract void animate(View view);

    public void play(View view){
        startAnimation(view);
    }

    public static void resetView(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationY(0);
        view.setRotationX(0);
    }
}
