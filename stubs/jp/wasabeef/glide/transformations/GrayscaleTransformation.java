/*
 * Draws the image through a zero-saturation colour matrix.
 */
package jp.wasabeef.glide.transformations;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Stand-in for glide-transformations' GrayscaleTransformation: removes the colour.
 */
public class GrayscaleTransformation extends BitmapFilter {

    @Override
    protected void setUp(Paint paint) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0f);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
    }
}
