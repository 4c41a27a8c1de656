package com.garnorio.cleaner.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Base of the smooth progress bars: setProgress animates from the drawn value to the new one
 * (0 to 100), a subclass draws the background and the progress, and the listener hears when 100
 * is reached.
 */
public abstract class ProgressBarCallbacks extends View {

    public interface OnProgressComplete {
        void onComplete();
    }

    private float drawnProgress;
    private ValueAnimator animator;
    private OnProgressComplete onProgressComplete;

    public ProgressBarCallbacks(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void drawForeground(Canvas canvas, float sweepAngle);

    protected abstract void drawBackground(Canvas canvas);

    public void setOnProgressComplete(OnProgressComplete onProgressComplete) {
        this.onProgressComplete = onProgressComplete;
    }

    public void setProgress(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(drawnProgress, Math.min(progress, 100));
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                drawnProgress = (Float) animation.getAnimatedValue();
                invalidate();
                if (drawnProgress >= 100 && onProgressComplete != null) {
                    onProgressComplete.onComplete();
                }
            }
        });
        animator.start();
    }

    /** Jumps to the given progress with no animation. */
    public void restart(int progress) {
        if (animator != null) {
            animator.cancel();
        }
        drawnProgress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
        drawForeground(canvas, drawnProgress);
    }
}
