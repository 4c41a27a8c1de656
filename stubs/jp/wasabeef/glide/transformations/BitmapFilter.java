package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Stand-in for glide-transformations (its support-library build is not served): the shared base of
 * the few transformations that the app uses. Draws the source through a paint that a subclass sets
 * up; the key is the class name plus the subclass's parameters.
 */
abstract class BitmapFilter extends BitmapTransformation {

    protected abstract void setUp(Paint paint);

    protected String params() {
        return "";
    }

    protected Bitmap draw(BitmapPool pool, Bitmap source, int width, int height) {
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        setUp(paint);
        canvas.scale(width / (float) source.getWidth(), height / (float) source.getHeight());
        canvas.drawBitmap(source, 0, 0, paint);
        return result;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return draw(pool, toTransform, toTransform.getWidth(), toTransform.getHeight());
    }

    private String key() {
        return getClass().getName() + params();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapFilter && ((BitmapFilter) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes());
    }
}
