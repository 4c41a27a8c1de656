/*
 * Paints the colour over the image's opaque pixels, keeping alpha.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Stand-in for glide-transformations' ColorFilterTransformation: tints the image with a colour.
 */
public class ColorFilterTransformation extends BitmapFilter {
    private final int color;

    public ColorFilterTransformation(int color) {
        this.color = color;
    }

    @Override
    protected void setUp(Paint paint) {
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
    }

    @Override
    protected String params() {
        return "(" + color + ")";
    }
}
