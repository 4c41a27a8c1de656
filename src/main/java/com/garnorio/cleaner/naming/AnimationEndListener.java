package com.garnorio.cleaner.naming;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so that users override only the ones they need
 * (mostly onAnimationEnd, or onAnimationRepeat for looping animations).
 */
public abstract class AnimationEndListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
