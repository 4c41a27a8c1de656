/*
 * A LinearLayout that hosts an inflated guide layout, with a down arrow and a close area. Its
 * setVisibility override fades and scales the view in or out about a pivot: horizontally at three
 * quarters of the screen width, vertically at the declared layout height. layoutArrow runs once at
 * construction to position the arrow and fix that horizontal pivot. A listener passed to
 * setOnClickListener fires only for taps on the close area.
 */
package com.garnorio.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garnorio.cleaner.R;
import com.garnorio.cleaner.databinding.ViewAdvancedGuideBinding;
import com.sydetec.common.android.SystemUtils;

public class AdvancedGuideView extends LinearLayout {

    private ViewAdvancedGuideBinding binding;

    private float pivotX;
    private float pivotY;
    /**
     * Holds the visibility from before the latest setVisibility call. It is compared only within
     * that call.
     */
    private int previousVisibility;

    private View.OnClickListener clickListener;

    public AdvancedGuideView(Context context) {
        this(context, null);
    }

    public AdvancedGuideView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // The layout is inflated without attaching it to a parent and is then added explicitly
        // with match-parent size.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.view_advanced_guide, null, false);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);

        layoutArrow();
    }

    // 根据屏幕宽度计算箭头的位置和缩放中心
    void layoutArrow() {
        // The arrow's end margin is screenWidth/4 - paddingStart - arrowWidth/2. For a 1080 px
        // screen, no padding and a 60 px arrow, that gives 270 - 0 - 30 = 240. The bitmap is
        // decoded only to read its width.
        int paddingStart = getPaddingStart();
        int width = BitmapFactory.decodeResource(binding.getRoot().getContext().getResources(), R.mipmap.ic_down_arrow).getWidth();
        int screenWidth = SystemUtils.getScreenWidth(binding.getRoot().getContext());
        int marginEnd = screenWidth / 4 - paddingStart - width / 2;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivArrowDown.getLayoutParams();
        layoutParams.setMarginEnd(marginEnd);
        binding.ivArrowDown.setLayoutParams(layoutParams);

        // This works out to screenWidth - screenWidth/4 whatever the padding or arrow width. For a
        // 1080 px screen that is 810, which the show and hide animations use as pivot X.
        pivotX = screenWidth - paddingStart - marginEnd - width / 2;

        binding.flCloseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        // The view's visibility is read before any change, so it can be compared with the new
        // value below.
        previousVisibility = getVisibility();

        // Setting the same visibility again skips the animation and just passes the value through.
        if (previousVisibility == visibility) {
            super.setVisibility(visibility);
            return;
        }
        // When showing, the view becomes visible before animating so the fade-in can be seen. When
        // hiding, it stays visible until the hide animation reaches its end.
        if (visibility == VISIBLE) {
            super.setVisibility(visibility);
            showWithAnimation();
        } else {
            hideWithAnimation();
        }
    }

    private void showWithAnimation() {
        // The declared layout height is used as pivot Y, which puts the pivot on the bottom edge
        // when that height is a fixed size.
        pivotY = getLayoutParams().height;

        setAlpha(0);
        setScaleX(0);
        setScaleY(0);
        setPivotX(pivotX);
        setPivotY(pivotY);

        // Passing null clears the update listener left by an earlier hide. Otherwise that listener
        // would set the view to GONE at the end of this show animation.
        animate()
                .setDuration(500)
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setUpdateListener(null)
                .start();
    }

    private void hideWithAnimation() {
        pivotY = getLayoutParams().height;
        setPivotX(pivotX);
        setPivotY(pivotY);

        animate()
                .setDuration(500)
                .alpha(0f)
                .scaleX(0f)
                .scaleY(0f)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // GONE is applied only when the fraction is exactly 1, that is, at the
                        // final frame. Calling super avoids re-entering the override and starting
                        // hideWithAnimation again.
                        if (Float.compare(valueAnimator.getAnimatedFraction(), 1f) == 0) {
                            AdvancedGuideView.super.setVisibility(GONE);
                        }
                    }
                });
    }

    /**
     * The listener is stored instead of passed to super, so taps elsewhere on the view do not
     * trigger it, and only flCloseLayout forwards clicks.
     */
    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }
}
