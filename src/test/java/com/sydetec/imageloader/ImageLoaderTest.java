/*
 * Tests that write images into the app's files directory, pass their paths to the image loader,
 * then run the main looper until the ImageView holds a drawable and check the colour it draws at
 * its centre. The static block installs the namespace-aware SAX factory when the class loads,
 * before any test runs, so the SVG case can read element names. Native graphics mode makes bitmaps
 * hold real pixels, which the colour checks need.
 */
package com.sydetec.imageloader;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.sydetec.imageloader.glide.GlideImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Loads images from files through the app's loader into ImageViews. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    static {
        AndroidSaxParserFactory.install();
    }

    private final Application app = RuntimeEnvironment.getApplication();

    private ImageView newImageView() {
        ImageView view = new ImageView(app);
        // Gives the view fixed layout dimensions, since it is never attached to a laid-out window.
        view.setLayoutParams(new ViewGroup.LayoutParams(64, 64));
        return view;
    }

    /** Runs the main looper until Glide's background work has put a drawable into the view. */
    public static Drawable awaitDrawable(ImageView view) throws InterruptedException {
        // Polls at most 500 times with a 10 ms sleep, so about five seconds plus looper time. If
        // nothing arrives it returns null, and centerPixel then fails with a NullPointerException.
        for (int i = 0; i < 500 && view.getDrawable() == null; i++) {
            // Runs the tasks posted to the main thread, where the loaded drawable is set. The
            // sleep gives background threads time to finish.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return view.getDrawable();
    }

    public static int centerPixel(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // The bounds make the drawable scale to fill the whole 16 by 16 bitmap, so (8, 8) is its
        // centre. These bounds stay set on the view's own drawable.
        drawable.setBounds(0, 0, 16, 16);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(8, 8);
    }

    private File write(String name, byte[] bytes) throws Exception {
        File file = new File(app.getFilesDir(), name);
        // FileOutputStream truncates an existing file, so a repeated name is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    @Test
    public void loadsFileIntoView() throws Exception {
        Bitmap red = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File file = new File(app.getFilesDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the file decodes back to exact Color.RED.
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageView view = newImageView();

        ImageLoader2.load(view, file.getAbsolutePath());

        assertEquals(Color.RED, centerPixel(awaitDrawable(view)));
    }

    @Test
    public void decodesSvgIntoPictureDrawable() throws Exception {
        // The blue rect covers the whole 10 by 10 canvas, so any pixel of the drawn picture is
        // opaque 0xff0000ff, which equals Color.BLUE.
        File svg = write("circle.svg", ("<svg xmlns='http://www.w3.org/2000/svg' width='10' height='10'>"
                + "<rect width='10' height='10' fill='#0000ff'/></svg>").getBytes("UTF-8"));
        ImageView view = newImageView();

        new GlideImageLoader(app).loadView(view, new ImageOptions().setImageView(view)
                .setUrl(svg.getAbsolutePath()).setSvg(true));

        Drawable drawable = awaitDrawable(view);
        // The message shows what actually arrived, or "null", when the type check fails.
        assertTrue(String.valueOf(drawable), drawable instanceof PictureDrawable);
        assertEquals(Color.BLUE, centerPixel(drawable));
    }

    @Test
    public void failedLoadShowsErrorImage() throws Exception {
        ImageView view = newImageView();

        // The file is never written, so the load fails. The test expects the error image, whose
        // centre pixel is this exact value.
        ImageLoader2.load(view, new File(app.getFilesDir(), "missing.png").getAbsolutePath());

        assertEquals(0xff9e9e9e, centerPixel(awaitDrawable(view)));
    }
}
