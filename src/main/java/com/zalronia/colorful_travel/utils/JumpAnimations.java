/*
 * Builds, without starting, a squash-and-jump effect for one view as a single AnimatorSet whose
 * five animators begin together and are staggered only by start delays. A wide, flat squash fills
 * the first 300 ms, and the view rises and falls from 150 ms to 450 ms. A smaller squash then runs
 * from 450 ms to 650 ms, and the caller must start the set.
 */
package com.zalronia.colorful_travel.utils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public class JumpAnimations {
    public static AnimatorSet createJumpAnimator(View targetView) {
        ObjectAnimator animatorScaleYV1 =
                ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.7f, 1.0f);
        ObjectAnimator animatorScaleXV1 =
                ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.4f, 1.0f);
        // Keyframes 0, 0, -70, 0 spread over 300 ms keep the view still for the first third, then
        // lift it 70 pixels and drop it back.
        ObjectAnimator animatorTranslationV1 =
                ObjectAnimator.ofFloat(targetView, "translationY", 0, 0.0f, -60 - 10.0f, 0.0f);

        ObjectAnimator animatorScaleYV2 =
                ObjectAnimator.ofFloat(targetView, "scaleY", 1.0f, 0.8f, 1.0f);
        ObjectAnimator animatorScaleXV2 =
                ObjectAnimator.ofFloat(targetView, "scaleX", 1.0f, 1.2f, 1.0f);

        animatorScaleYV1.setDuration(300);
        animatorScaleXV1.setDuration(300);
        animatorTranslationV1.setDuration(300);

        animatorScaleYV2.setDuration(200);
        animatorScaleXV2.setDuration(200);
        animatorTranslationV1.setStartDelay(150);
        animatorScaleXV2.setStartDelay(500 - 50);
        animatorScaleYV2.setStartDelay(500 - 50);

        AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(
                animatorScaleXV1,
                animatorScaleYV1,
                animatorTranslationV1,
                animatorScaleXV2,
                animatorScaleYV2);

        return animationSet;
    }
}
