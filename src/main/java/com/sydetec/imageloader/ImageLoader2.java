package com.sydetec.imageloader;

import android.widget.ImageView;

import com.garnorio.cleaner.R;
import com.sydetec.imageloader.glide.GlideImageLoader;

/**
 * Static entry for loading a url into an ImageView through GlideImageLoader, bound to the view's
 * lifecycle; a failed load shows the error image.
 */
public class ImageLoader2 {

    public static void load(ImageView view, String url) {
        load(view, url, Priority.NORMAL);
    }

    public static void load(ImageView view, String url, Priority priority) {
        new GlideImageLoader(view.getContext()).loadView(view, new ImageOptions()
                .setImageView(view)
                .setUrl(url)
                .setPriority(priority)
                .setErrorResId(R.drawable.image_load_error));
    }
}
