package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

/**
 * Stand-in for glide-transformations' CropSquareTransformation: crops the centre square of the
 * image, as large as its shorter side.
 */
public class CropSquareTransformation extends BitmapFilter {

    @Override
    protected void setUp(Paint paint) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        return TransformationUtils.centerCrop(pool, toTransform, size, size);
    }
}
