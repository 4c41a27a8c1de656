/*
 * Fills the ring clockwise from the top by progress out of a fixed 100 (25 gives 90 degrees); the
 * library's max setting and centre text are absent.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the circleprogress library's DonutProgress (not served): a ring whose finished arc
 * covers progress out of 100.
 */
public class DonutProgress extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;
    private int finishedStrokeColor = Color.parseColor("#00C9B4");

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        bounds.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(finishedStrokeColor);
        canvas.drawArc(bounds, -90, 360 * progress / 100f, false, paint);
    }
}
