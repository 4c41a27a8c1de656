/*
 * A RelativeLayout that always measures as a square, with each side equal to the width its parent
 * allows.
 */
package com.garnorio.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {

    public SquareLayout(Context context) {
        super(context);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is measured first with getDefaultSize, which gives the spec size for EXACTLY
        // and AT_MOST, and 0 when unspecified. Both specs then become EXACTLY that width. A 300 px
        // width gives a 300 x 300 layout whatever height was offered.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        getMeasuredHeight();
        //子布局必须使用 exactly 模式
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        setWillNotDraw(false);
        //高度和宽度一样大
        heightMeasureSpec = widthMeasureSpec;

        // super measures the children in the square specs and sets the final measured size to that
        // square.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
