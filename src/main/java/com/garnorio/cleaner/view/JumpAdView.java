/*
 * Draws a small white ring with a white pie inside it. The pie's sweep is the progress fraction of
 * a full circle, starting at twelve o'clock. Sizes come from XML attributes, with dp defaults.
 * setProgress stores the fraction and redraws. onMeasure keeps the view square, at 18 dp when both
 * dimensions are unconstrained.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.garnorio.cleaner.R;
import com.sydetec.common.android.DisplayUtils;

public class JumpAdView extends View {

    private Paint ringPaint;
    private Paint fillPaint;
    /**
     * The x and y of the ring's centre in px. The default is 9 dp, which puts it at the middle of
     * an 18 dp view.
     */
    private int center;
    private int strokeWidth;
    private int inset;
    /**
     * The default is twice center, so 18 dp when center also uses its default. The pie's bounds
     * are measured inside this diameter.
     */
    private int diameter;
    private float progress;
    private Context context;

    public JumpAdView(Context context) {
        this(context, null);
    }

    public JumpAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attributeSet) {
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.JumpAdView);
        center = (int) typedArray.getDimension(R.styleable.JumpAdView_jumpAdInnerCenter, DisplayUtils.dpToPx(context, 9));
        strokeWidth = (int) typedArray.getDimension(R.styleable.JumpAdView_jumpAdBorderWidth, DisplayUtils.dpToPx(context, 1));
        inset = (int) typedArray.getDimension(R.styleable.JumpAdView_jumpAdInset, DisplayUtils.dpToPx(context, 1));
        diameter = (int) typedArray.getDimension(R.styleable.JumpAdView_jumpAdDiameter, center * 2);
        typedArray.recycle();

        // 环
        ringPaint = new Paint();
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setDither(true);
        ringPaint.setAntiAlias(true);
        // The ring stroke is always 1 dp, so it does not follow the strokeWidth attribute, which
        // only shrinks the pie's bounds.
        ringPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 1));

        // 填充
        fillPaint = new Paint();
        fillPaint.setDither(true);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The ring radius is fixed at 8 dp. With the default 9 dp centre and 1 dp stroke, the
        // outer edge sits 8.5 dp from the centre, inside an 18 dp view.
        canvas.drawCircle(center, center, DisplayUtils.dpToPx(context, 8), ringPaint);

        // With the defaults (inset 1 dp, stroke 1 dp, diameter 18 dp), the bounds run from 2 dp to
        // 16 dp. That gives a 14 dp pie inside the ring's 7.5 dp inner radius.
        RectF rectF = new RectF(inset + strokeWidth, inset + strokeWidth, diameter - inset - strokeWidth, diameter - inset - strokeWidth);
        // The arc starts at -90 degrees, which is twelve o'clock, and sweeps clockwise. Passing
        // true draws a wedge from the centre, so progress 0.25 fills a 90 degree quarter.
        canvas.drawArc(rectF, -90, 360 * progress, true, fillPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        // A size limited by AT_MOST takes the exact size of the other dimension. Both AT_MOST
        // gives an 18 dp square. Any other pair, such as EXACTLY 20 and 30, uses the larger size,
        // so 30 x 30.
        if ((widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(heightSpecSize, heightSpecSize);
        } else if ((heightSpecMode == MeasureSpec.AT_MOST && widthSpecMode == MeasureSpec.EXACTLY)) {
            setMeasuredDimension(widthSpecSize, widthSpecSize);
        } else if ((heightSpecMode == MeasureSpec.AT_MOST && widthSpecMode == MeasureSpec.AT_MOST)) {
            setMeasuredDimension(DisplayUtils.dpToPx(context, 18), DisplayUtils.dpToPx(context, 18));
        } else {
            setMeasuredDimension(Math.max(widthSpecSize, heightSpecSize), Math.max(widthSpecSize, heightSpecSize));
        }
    }

    // Public API

    public void setProgress(float value) {
        // The value is not clamped. A sweep of 360 degrees or more draws a full disc, and a
        // negative value sweeps counter-clockwise.
        progress = value;
        invalidate();
    }
}
