package com.garnorio.cleaner.naming;

import android.animation.AnimatorListenerAdapter;

/**
 * Animator listener with empty callbacks, so that users override only the ones they need
 * (mostly onAnimationEnd, or onAnimationRepeat for looping animations).
 */
public abstract class AnimationEndListener extends AnimatorListenerAdapter {
}
