/*
 * Draws the remove target as a filled shadow disc with a ring and a diagonal cross. The ring and
 * cross use the cross colour, or the overlapped colour after setOverlapped(true). The view's
 * square size and every measure come from the WidgetConfig passed in.
 */
package com.sydetec.weather.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The remove target that rises while the weather ball is held: a ring with a cross, drawn in the
 * overlapped colour while the ball lies on it.
 */
public class BallView extends View {
    private final WidgetConfig config;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean overlapped;

    public BallView(Context context, WidgetConfig config) {
        super(context);
        this.config = config;
    }

    public void setOverlapped(boolean overlapped) {
        this.overlapped = overlapped;
        // invalidate makes the new colour show on the next draw.
        invalidate();
    }

    public float getOverlappedRadius() {
        return config.getOverlapRadius();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The radius plus the padding on each side: a radius of 60 and padding of 10 give a 140 px
        // square.
        int size = 2 * (config.getOverlapRadius() + config.getPadding());
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The centre is taken from the width alone, which holds because onMeasure makes the view
        // square.
        float c = getWidth() / 2f;
        float r = config.getOverlapRadius();
        int color = overlapped ? config.getOverlappedColor() : config.getCrossColor();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(config.getShadowColor());
        canvas.drawCircle(c, c, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(config.getStrokeWidth());
        // A stroke is centred on its path, so pulling the radius in by half the stroke keeps the
        // ring inside the disc: radius 60 and stroke 6 draw the ring between 54 and 60.
        canvas.drawCircle(c, c, r - config.getStrokeWidth() / 2f, paint);
        // Each arm reaches a third of the radius from the centre along both axes, which is 20 px
        // for a radius of 60.
        float arm = r / 3f;
        canvas.drawLine(c - arm, c - arm, c + arm, c + arm, paint);
        canvas.drawLine(c - arm, c + arm, c + arm, c - arm, paint);
    }
}
