package com.garnorio.cleaner.anim;

import android.view.animation.Animation;

/**
 * An animation listener whose callbacks do nothing, so that a caller overrides only what it needs.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
