/*
 * Marks the app's Glide module for Glide's annotation processor and adds registry entries: a
 * decoder from InputStream to SVG, a transcoder from SVG to PictureDrawable, and a loader from Uri
 * to VectorDrawableCompat.
 */
package com.sydetec.imageloader.glide.modules;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.caverock.androidsvg.SVG;
import com.sydetec.imageloader.glide.svg.SvgDecoder;
import com.sydetec.imageloader.glide.svg.SvgDrawableTranscoder;
import com.sydetec.imageloader.glide.vector.VectorUriLoader;

import java.io.InputStream;
import java.util.List;

/**
 * The app's Glide module: registers the SVG and vector decoders.
 */
@GlideModule
public final class ImageLoaderGlideModule extends BaseAppGlideModule {

    /**
     * No extra set-up steps are added to the base module's list.
     */
    @Override
    protected void registerModules(@NonNull List<AppModuleStep> steps) {
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // append places these entries after Glide's built-in ones for the same types, so the
        // built-in ones are tried first; register adds the transcoder for the SVG to
        // PictureDrawable pair.
        registry.append(InputStream.class, SVG.class, new SvgDecoder())
                .register(SVG.class, PictureDrawable.class, new SvgDrawableTranscoder())
                .append(Uri.class, VectorDrawableCompat.class, new VectorUriLoader(context));
    }
}
