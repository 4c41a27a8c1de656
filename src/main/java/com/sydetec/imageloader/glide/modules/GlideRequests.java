/*
 * Subclasses Glide's RequestManager so every request it starts is a GlideRequestBuilder. as()
 * builds one directly. The typed shortcuts and the load overloads call the parent, which goes
 * through as(), and then cast the result. The casts depend on the as override; without it they
 * would fail at run time.
 */
package com.sydetec.imageloader.glide.modules;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.io.File;

/**
 * The app's RequestManager, as Glide's annotation processor would generate it: its requests are
 * GlideRequestBuilders.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                         @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // glide and context are protected fields of the parent; passing this ties the request to
        // this manager's lifecycle.
        return new GlideRequestBuilder<>(glide, this, resourceClass, context);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Bitmap> asBitmap() {
        return (GlideRequestBuilder<Bitmap>) super.asBitmap();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<GifDrawable> asGif() {
        return (GlideRequestBuilder<GifDrawable>) super.asGif();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> asDrawable() {
        return (GlideRequestBuilder<Drawable>) super.asDrawable();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<File> asFile() {
        return (GlideRequestBuilder<File>) super.asFile();
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Object model) {
        // A request started by load decodes to a Drawable, because the parent's load goes through
        // asDrawable.
        return (GlideRequestBuilder<Drawable>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable String string) {
        return (GlideRequestBuilder<Drawable>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<Drawable> load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<Drawable>) super.load(resourceId);
    }
}
