/*
 * Draws a 270-degree track from 135 degrees with a finished arc of 270·progress/max over it (135
 * degrees for 50 of 100); unlike the library, whose setters call invalidate(), these setters only
 * store values, so a change appears at the next redraw.
 */
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Stand-in for the circleprogress library's ArcProgress (not served): an open arc filled up to
 * progress out of max, with the value and its suffix in the middle.
 */
public class ArcProgress extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;
    private String suffixText = "";
    private float suffixTextSize;
    private float suffixTextPadding;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.GRAY;

    public ArcProgress(Context context) {
        super(context);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSuffixText(String suffixText) {
        this.suffixText = suffixText;
    }

    public void setSuffixTextSize(float size) {
        suffixTextSize = size;
    }

    public void setSuffixTextPadding(float padding) {
        suffixTextPadding = padding;
    }

    public void setUnfinishedStrokeColor(int color) {
        unfinishedStrokeColor = color;
    }

    public void setFinishedStrokeColor(int color) {
        finishedStrokeColor = color;
    }

    public void setStrokeWidth(float width) {
        arcPaint.setStrokeWidth(width);
    }

    public void setTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = arcPaint.getStrokeWidth() / 2;
        bounds.set(half, half, getWidth() - half, getHeight() - half);
        arcPaint.setColor(unfinishedStrokeColor);
        canvas.drawArc(bounds, 135, 270, false, arcPaint);
        arcPaint.setColor(finishedStrokeColor);
        canvas.drawArc(bounds, 135, 270f * progress / max, false, arcPaint);
        String value = String.valueOf(progress);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(value, getWidth() / 2f, y, textPaint);
        float size = textPaint.getTextSize();
        textPaint.setTextSize(suffixTextSize);
        canvas.drawText(suffixText, getWidth() / 2f + textPaint.measureText(value) / 2 + size / 2
                + suffixTextPadding, y, textPaint);
        textPaint.setTextSize(size);
    }
}
