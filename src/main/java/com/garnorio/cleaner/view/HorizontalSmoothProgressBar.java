/*
 * Draws a flat horizontal progress bar for ProgressBarCallbacks, which supplies the progress value
 * and calls drawBackground and drawForeground. Both are single horizontal lines through the middle
 * of the view with round caps. The stroke width is reset to the measured height on every measure,
 * so the bar fills the view's height.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.garnorio.cleaner.R;

public class HorizontalSmoothProgressBar extends ProgressBarCallbacks {

    private final Paint foregroundPaint;
    private final Paint backgroundPaint;

    public HorizontalSmoothProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeCap(Paint.Cap.ROUND);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);

        // A colour attribute that is absent reads as 0, which is fully transparent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalSmoothProgressBar);
        foregroundPaint.setColor(typedArray.getColor(R.styleable.HorizontalSmoothProgressBar_smoothForegroundColor, 0));
        backgroundPaint.setColor(typedArray.getColor(R.styleable.HorizontalSmoothProgressBar_smoothBackgroundColor, 0));
        typedArray.recycle();
    }

    public void setForegroundProgressColor(int color) {
        foregroundPaint.setColor(color);
    }

    public void setBackgroundProgressColor(int color) {
        backgroundPaint.setColor(color);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int h = getMeasuredHeight();
        // The stroke is as thick as the view is tall. With round caps, each line end also extends
        // half that height past its end point.
        foregroundPaint.setStrokeWidth(h);
        backgroundPaint.setStrokeWidth(h);
    }

    @Override
    protected void drawForeground(Canvas canvas, float sweepAngle) {
        // The value is divided by 100, so it is read as a percentage of the width. On a 500 px
        // bar, 40 draws a line from 0 to 200 px.
        float progress = sweepAngle * getMeasuredWidth() / 100;
        // getMeasuredHeight() / 2 is integer division, so an odd height rounds the centre line
        // down. For example, 15 px puts it at 7.
        float y = getMeasuredHeight() / 2;
        canvas.drawLine(0, y, progress, y, foregroundPaint);
    }

    @Override
    protected void drawBackground(Canvas canvas) {
        // The background line spans the full measured width at the same centre line as the
        // foreground.
        float y = getMeasuredHeight() / 2;
        canvas.drawLine(0, y, getMeasuredWidth(), y, backgroundPaint);
    }
}
