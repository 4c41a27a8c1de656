package com.sydetec.applocker.permission;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

/**
 * Hint text and the shake that the pattern screens show on a wrong pattern.
 */
public class ViewUtils {

    public static void showText(TextView textView, int resId) {
        textView.setText(resId);
    }

    public static Animator shake(View view) {
        float d = view.getResources().getDisplayMetrics().density;
        return ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 12 * d, -12 * d, 8 * d, -8 * d, 4 * d, 0)
                .setDuration(400);
    }
}
