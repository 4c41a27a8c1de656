/*
 * Subclasses Glide's RequestBuilder and re-declares each chained method with this class as its
 * return type, by calling the parent and casting. The casts hold because the parent's apply and
 * load return the same builder and clone keeps the runtime class. One method is added, transform
 * for SVG, which writes into a mutable copy of the request options.
 */
package com.sydetec.imageloader.glide.modules;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.caverock.androidsvg.SVG;
import com.sydetec.imageloader.glide.svg.NoCropTransform;

import java.io.File;

/**
 * The app's RequestBuilder, as Glide's annotation processor would generate it: the same calls,
 * returning this type so that chains keep it.
 */
@SuppressWarnings("unchecked")
public class GlideRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> {

    GlideRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
                        @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    /**
     * Copy constructor that takes another builder's settings under a new transcode class;
     * getDownloadOnlyRequest uses it.
     */
    GlideRequestBuilder(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    @NonNull
    @Override
    protected GlideRequestBuilder<File> getDownloadOnlyRequest() {
        // Glide builds its download-only request through this hook, so overriding it keeps that
        // request a GlideRequestBuilder of File, with the parent's DOWNLOAD_ONLY_OPTIONS applied.
        return new GlideRequestBuilder<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> apply(@NonNull RequestOptions requestOptions) {
        return (GlideRequestBuilder<TranscodeType>) super.apply(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Object model) {
        return (GlideRequestBuilder<TranscodeType>) super.load(model);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable String string) {
        return (GlideRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @Override
    public GlideRequestBuilder<TranscodeType> load(@Nullable Integer resourceId) {
        return (GlideRequestBuilder<TranscodeType>) super.load(resourceId);
    }

    @Override
    public GlideRequestBuilder<TranscodeType> clone() {
        // Object.clone keeps the runtime class, so the copy is still a GlideRequestBuilder and the
        // cast holds.
        return (GlideRequestBuilder<TranscodeType>) super.clone();
    }

    /**
     * Applies the transform to the decoded SVG.
     */
    @NonNull
    public GlideRequestBuilder<TranscodeType> transform(@NonNull NoCropTransform transformation) {
        // getMutableOptions gives options this builder may change without altering defaults it
        // shares with others. The transform is keyed to SVG.class, so it runs on the decoded SVG
        // rather than on a Bitmap.
        requestOptions = getMutableOptions().transform(SVG.class, transformation);
        return this;
    }
}
