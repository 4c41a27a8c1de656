package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Stand-in for glide-transformations' BlurTransformation: scales the image down and blurs it with
 * a box blur, one pass along rows and one along columns.
 */
public class BlurTransformation extends BitmapFilter {
    private static final int RADIUS = 25;
    /**
     * The library's no-argument BlurTransformation samples at 1 and keeps the full size; this stub
     * always downsamples by 4 and returns the smaller bitmap, so 400x300 gives 100x75.
     */
    private static final int SAMPLING = 4;

    @Override
    protected void setUp(Paint paint) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int w = Math.max(1, toTransform.getWidth() / SAMPLING);
        int h = Math.max(1, toTransform.getHeight() / SAMPLING);
        Bitmap bitmap = draw(pool, toTransform, w, h);
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blur(pixels, w, h, 1, w);
        blur(pixels, h, w, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** Averages each pixel with its RADIUS neighbours on either side along one direction. */
    private static void blur(int[] pixels, int length, int lines, int step, int lineStep) {
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                long a = 0, r = 0, g = 0, b = 0;
                int from = Math.max(0, i - RADIUS), to = Math.min(length - 1, i + RADIUS);
                for (int j = from; j <= to; j++) {
                    int p = pixels[start + j * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                int n = to - from + 1;
                line[i] = (int) (a / n) << 24 | (int) (r / n) << 16 | (int) (g / n) << 8 | (int) (b / n);
            }
            for (int i = 0; i < length; i++) {
                pixels[start + i * step] = line[i];
            }
        }
    }
}
