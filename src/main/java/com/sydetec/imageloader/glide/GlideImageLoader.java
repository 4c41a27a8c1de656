package com.sydetec.imageloader.glide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.i;
import com.bumptech.glide.load.resource.b.c;
import com.bumptech.glide.load.resource.bitmap.s;
import com.bumptech.glide.request.a.g;
import com.bumptech.glide.request.a.h;
import com.bumptech.glide.request.a.j;
import com.bumptech.glide.request.b.f;
import com.bumptech.glide.request.e;
import com.caverock.androidsvg.SVG;
import com.sydetec.common.android.ActivityUtils;
import com.sydetec.imageloader.ImageLoader;
import com.sydetec.imageloader.ImageOptions;
import com.sydetec.imageloader.Thumbnail;
import com.sydetec.imageloader.TransformationType;
import com.sydetec.imageloader.glide.customsrc.CustomSource;
import com.sydetec.imageloader.glide.model.ImageUrlModel;
import com.sydetec.imageloader.glide.modules.GlideRequestBuilder;
import com.sydetec.imageloader.glide.modules.GlideRequests;
import com.sydetec.imageloader.glide.modules.RequestManagers;
import com.sydetec.imageloader.glide.svg.LoadKeys;
import com.sydetec.imageloader.glide.svg.NoCropTransform;
import com.sydetec.imageloader.model.Image;
import com.sydetec.imageloader.target.ImageTarget;

import java.io.File;

/**
 * Glide image loader
 *
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * Built once and shared by every SVG request. Per-request settings go into the fresh object
     * from buildRequestOptions instead.
     */
    private static final e svgOptions = e.a(SVG.class).m();
    /**
     * Shared the same way for every vector request.
     */
    private static final e vectorOptions = e.a(VectorDrawableCompat.class).m();
    private Context appContext;

    public GlideImageLoader(@NonNull Context context) {
        // Only the application context is kept, so the loader never holds on to an Activity passed
        // in.
        appContext = context.getApplicationContext();
    }

    @Override
    public void load(@NonNull ImageOptions options) {
        // With no view given, requests are bound to the application context.
        dispatch(RequestManagers.with(appContext), options);
    }

    public void loadWithRequests(@NonNull GlideRequests requests, @NonNull ImageOptions options) {
        dispatch(requests, options);
    }

    @Override
    public void loadView(@NonNull View view, @NonNull ImageOptions options) {
        // If the view's activity is finishing or destroyed, nothing is loaded and no callback
        // runs.
        if (!ActivityUtils.isActivityFinishingOrDestroyed(view.getContext())) {
            dispatch(RequestManagers.with(view), options);
        }
    }

    /**
     * The checks run in a fixed order, and the first match wins. For example, options with a
     * target and the gif flag set go to loadTarget, not loadGif.
     */
    private void dispatch(GlideRequests glide, ImageOptions options) {
        try {
            if (options.getTarget() != null) {
                loadTarget(glide, options);
            } else if (options.getNotificationModel() != null) {
                loadNotification(glide, options);
            } else if (options.isGif()) {
                loadGif(glide, options);
            } else if (options.isSvg()) {
                if (options.isVectorDrawable()) {
                    loadVector(glide, options, null);
                } else {
                    loadSvg(glide, options, null);
                }
            } else if (options.getModel() != null) {
                loadModel(glide, options);
            } else if (options.getCustomSource() != null) {
                loadCustomSource(glide, options);
            } else {
                loadDefault(glide, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadCustomSource(@NonNull GlideRequests request, ImageOptions options) {
        // model & transform
        GlideRequestBuilder builder = request.b(options.getCustomSource());
        // applyTransform here and in the other loaders sets transitions only. The scaling
        // transforms come from buildRequestOptions.
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        // The thumbnail is attached before the error image. This order is kept in every loader.
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.b(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.a(options.getImageView());
        } else {
            // Without an ImageView, the request goes into g.a with Integer.MIN_VALUE for both
            // dimensions.
            requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    @SuppressLint("CheckResult")
    private void loadTarget(@NonNull GlideRequests request, ImageOptions options) {
        final ImageTarget target = options.getTarget();
        final Pair<Integer, Integer> override = options.getOverrideSize();
        CustomSource customSource = options.getCustomSource();
        // Only Drawable, Bitmap and File targets are handled. For any other resource class nothing
        // is loaded and the target gets no callback.
        Class<?> clazz = target.getResourceClass();
        if (clazz == Drawable.class) {
            // SVG targets are checked first, so a resId, image type or custom source set alongside
            // them is handled only by loadSvg or loadVector.
            if (options.isSvg()) {
                if (options.isVectorDrawable()) {
                    loadVector(request, options, new h<VectorDrawableCompat>() {
                        @Override
                        public void a(@NonNull VectorDrawableCompat resource, f<? super VectorDrawableCompat> transition) {
                            target.onResourceReady(resource);
                        }

                        @Override
                        public void c(@Nullable Drawable errorDrawable) {
                            target.onLoadFailed(errorDrawable);
                        }
                    });
                } else {
                    loadSvg(request, options, new h<PictureDrawable>() {
                        @Override
                        public void a(@NonNull PictureDrawable resource, f<? super PictureDrawable> transition) {
                            target.onResourceReady(resource);
                        }

                        @Override
                        public void c(@Nullable Drawable errorDrawable) {
                            target.onLoadFailed(errorDrawable);
                        }
                    });
                }

            } else {
                GlideRequestBuilder<Drawable> builder;
                // Source precedence is a non-zero resId, then an image with a type, then the
                // custom source, then the raw url. The last branch throws if the image is null.
                if (options.getResId() != 0) {
                    builder = request.b(Integer.valueOf(options.getResId()));
                } else if (options.getImage() != null && options.getImage().type != null) {
                    builder = request.b(new ImageUrlModel(options.getImage()));
                } else if (customSource != null) {
                    builder = request.b(customSource);
                } else {
                    builder = request.b(options.getImage().url);
                }

                e requestOptions = buildRequestOptions(options);

                applyImage(builder, options);

                // The override size is given to the target here and also set on requestOptions in
                // buildRequestOptions.
                h<Drawable> viewTarget =
                        override != null ?
                                new h<Drawable>(override.first, override.second) {
                                    @Override
                                    public void a(@NonNull Drawable drawable, f<? super Drawable> transition) {
                                        target.onResourceReady(drawable);
                                    }

                                    @Override
                                    public void c(@Nullable Drawable errorDrawable) {
                                        target.onLoadFailed(errorDrawable);
                                    }
                                } :
                                new h<Drawable>() {
                                    @Override
                                    public void a(@NonNull Drawable resource, f<? super Drawable> transition) {
                                        target.onResourceReady(resource);
                                    }

                                    @Override
                                    public void c(@Nullable Drawable errorDrawable) {
                                        target.onLoadFailed(errorDrawable);
                                    }
                                };
                // requestOptions is applied last, after the error image.
                builder.b(requestOptions).a(viewTarget);
            }
        } else if (clazz == Bitmap.class) {
            GlideRequestBuilder<Bitmap> builder;
            if (options.getResId() != 0) {
                builder = request.k().b(Integer.valueOf(options.getResId()));
            } else if (options.getImage() != null && options.getImage().type != null) {
                builder = request.k().b(new ImageUrlModel(options.getImage()));
            } else if (customSource != null) {
                builder = request.k().b(customSource);
            } else {
                builder = request.k().b(options.getImage().url);
            }

            e requestOptions = buildRequestOptions(options);

            // For SVG, the shared option object goes on the builder and the decode flag goes on
            // this request's own options. This keeps the shared object unchanged.
            if (options.isSvg()) {
                if (options.isVectorDrawable()) {
                    builder.b(vectorOptions);
                    requestOptions.a(LoadKeys.DECODE_VECTOR, true);
                } else {
                    builder.b(svgOptions);
                    requestOptions.a(LoadKeys.DECODE_SVG, true);
                }
            }

            applyImage(builder, options);

            h<Bitmap> viewTarget =
                    override != null ?
                            new h<Bitmap>(override.first, override.second) {
                                @Override
                                public void a(@NonNull Bitmap resource, f<? super Bitmap> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void c(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            } :
                            new h<Bitmap>() {
                                @Override
                                public void a(@NonNull Bitmap resource, f<? super Bitmap> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void c(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            };

            builder.b(requestOptions).a(viewTarget);
        } else if (clazz == File.class) {
            GlideRequestBuilder<File> builder;
            if (options.getResId() != 0) {
                builder = request.n().b(Integer.valueOf(options.getResId()));
            } else if (options.getImage().type != null) {
                builder = request.n().b(new ImageUrlModel(options.getImage()));
            } else {
                builder = request.n().b(options.getImage().url);
            }

            e requestOptions = buildRequestOptions(options);

            applyImage(builder, options);

            h<File> viewTarget =
                    override != null ?
                            new h<File>(override.first, override.second) {
                                @Override
                                public void a(@NonNull File resource, f<? super File> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void c(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            } :
                            new h<File>() {
                                @Override
                                public void a(@NonNull File resource, f<? super File> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void c(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            };

            builder.b(requestOptions).a(viewTarget);
        }
    }

    private void loadNotification(@NonNull GlideRequests request, ImageOptions options) {
        NotificationModel notificationModel = options.getNotificationModel();
        // The notification model's fields are passed in this fixed order. The target updates the
        // given remote views of that notification id.
        com.bumptech.glide.request.a.f target = new com.bumptech.glide.request.a.f(
                appContext, notificationModel.imageViewId, notificationModel.remoteViews,
                notificationModel.notification, notificationModel.notificationId);

        GlideRequestBuilder<Bitmap> builder;
        if (options.getResId() != 0) {
            builder = request.k().b(Integer.valueOf(options.getResId()));
        } else if (options.getImage().type != null) {
            builder = request.k().b(new ImageUrlModel(options.getImage()));
        } else {
            builder = request.k().b(options.getImage().url);
        }

        // The builder is typed Bitmap, so the bitmap transition variant is used instead of
        // applyTransform.
        applyBitmapTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options);

        applyThumbnail(builder, options);
        applyImage(builder, options);

        builder.b(requestOptions).a(target);
    }

    /**
     * Only resId or url are used. An image type, custom source or SVG flag is ignored for GIFs.
     */
    private void loadGif(@NonNull GlideRequests request, ImageOptions options) {
        // model
        GlideRequestBuilder builder;
        if (options.getResId() != 0) {
            builder = request.l().b(Integer.valueOf(options.getResId()));
        } else {
            builder = request.l().b(options.getImage().url);
        }

        // transform
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.b(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.a(options.getImageView());
        } else {
            requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    private void loadSvg(@NonNull GlideRequests request, @NonNull ImageOptions options,
                         @Nullable j<PictureDrawable> target) {
        // model
        GlideRequestBuilder<PictureDrawable> builder;
        if (options.getResId() != 0) {
            // The shared SVG options are set before the model, the same way in both branches.
            builder = request.c(PictureDrawable.class).b(svgOptions).b(Integer.valueOf(options.getResId()));
        } else {
            builder = request.c(PictureDrawable.class).b(svgOptions).b(options.getImage().url);
        }

        // transform
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options).a(LoadKeys.DECODE_SVG, true);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // into
        if (target != null) {
            // NoCropTransform is added after requestOptions, in both the target and the view
            // paths.
            builder.b(requestOptions).b(new NoCropTransform()).a(target);
        } else {
            GlideRequestBuilder requestBuilder = builder.b(requestOptions).b(new NoCropTransform());
            // view
            if (options.getImageView() != null) {
                requestBuilder.a(options.getImageView());
            } else {
                requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    private void loadVector(@NonNull GlideRequests request, @NonNull ImageOptions options,
                            @Nullable j<VectorDrawableCompat> target) {
        // Vector loading needs a non-zero resId. The exception is caught in dispatch, so the load
        // silently does nothing.
        if (options.getResId() == 0) {
            throw new IllegalStateException("VectorDrawableCompat only support local resource");
        }

        // model
        GlideRequestBuilder<VectorDrawableCompat> builder;
        builder = request.c(VectorDrawableCompat.class).b(vectorOptions).b(Integer.valueOf(options.getResId()));

        // transform
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options).a(LoadKeys.DECODE_VECTOR, true);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // into
        if (target != null) {
            builder.b(requestOptions).a(target);
        } else {
            GlideRequestBuilder requestBuilder = builder.b(requestOptions);
            // view
            if (options.getImageView() != null) {
                requestBuilder.a(options.getImageView());
            } else {
                requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    private void loadModel(@NonNull GlideRequests request, ImageOptions options) {
        // model
        GlideRequestBuilder builder = request.b(options.getModel());

        // transform
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.b(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.a(options.getImageView());
        } else {
            requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    @SuppressLint("CheckResult")
    private void loadDefault(GlideRequests request, ImageOptions options) {
        // resource
        GlideRequestBuilder builder;
        if (options.getResId() != 0) {
            builder = request.b(Integer.valueOf(options.getResId()));
        } else if (options.getImage().type != null) {
            builder = request.b(new ImageUrlModel(options.getImage()));
        } else {
            // default img source
            builder = request.b(options.getImage().url);
        }

        // transform
        if (options.isSvg()) {
            builder.b(svgOptions);
        }
        applyTransform(builder, options);

        // build
        e requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.b(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.a(options.getImageView());
        } else {
            requestBuilder.a(g.a(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    @SuppressLint("CheckResult")
    private <T> void applyImage(GlideRequestBuilder<T> builder, ImageOptions options) {
        // Only the url of the error image is used. Its type and resource id are ignored.
        Image img = options.getErrorImage();
        if (img != null) {
            GlideRequestBuilder<T> imageBuilder = builder.c();
            imageBuilder.b(img.url);
            builder.c(imageBuilder);
        }
    }

    @SuppressLint("CheckResult")
    private <T> void applyThumbnail(GlideRequestBuilder<T> request, ImageOptions options) {
        // A thumbnail resId above zero wins over its url. If neither is usable, a positive
        // thumbnail size is used instead. If there is no size either, no thumbnail is added.
        if (options.isThumbnailEnabled()) {
            Thumbnail thumbnail = options.getThumbnail();
            GlideRequestBuilder<T> thumbnailBuilder = request.c();
            boolean enable = false;
            if (thumbnail != null) {
                if (thumbnail.resId > 0) {
                    enable = true;
                    thumbnailBuilder.b(Integer.valueOf(thumbnail.resId));
                } else if (!TextUtils.isEmpty(thumbnail.url)) {
                    enable = true;
                    thumbnailBuilder.b(thumbnail.url);
                }
            }

            if (enable) {
                request.d(thumbnailBuilder);
            } else {
                float size = options.getThumbnailSize();
                if (size > 0) {
                    request.b(size);
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    private <T extends Drawable> void applyTransform(GlideRequestBuilder<T> builder, ImageOptions options) {
        // An animated request first gets c.c(). A transition options of type c then replaces it,
        // because it is applied later. Transitions of other types are ignored.
        if (options.isAnimate()) {
            builder.b(c.c());
        }

        com.bumptech.glide.j transform = options.getTransitionOptions();
        if (transform != null && transform instanceof c) {
            builder.b((c) transform);
        }
    }

    @SuppressLint("CheckResult")
    private void applyBitmapTransform(GlideRequestBuilder<? extends Bitmap> builder, ImageOptions options) {
        // Same rule as applyTransform, but for the bitmap transition class. Transitions of type c
        // are ignored here.
        if (options.isAnimate()) {
            builder.b(com.bumptech.glide.load.resource.bitmap.f.c());
        }

        com.bumptech.glide.j transform = options.getTransitionOptions();
        if (transform != null && transform instanceof com.bumptech.glide.load.resource.bitmap.f) {
            builder.b((com.bumptech.glide.load.resource.bitmap.f) transform);
        }
    }

    @SuppressLint("CheckResult")
    private e buildRequestOptions(ImageOptions options) {
        // A new object on every call, so per-request flags never leak into the shared static
        // options.
        e requestOptions = new e();

        // holder & error
        if (options.getPlaceholderResId() > 0) {
            requestOptions.a(options.getPlaceholderResId());
        } else if (options.getPlaceholderDrawable() != null) {
            requestOptions.a(options.getPlaceholderDrawable());
        }

        if (options.getErrorResId() > 0) {
            requestOptions.b(options.getErrorResId());
        } else if (options.getErrorDrawable() != null) {
            requestOptions.b(options.getErrorDrawable());
        }

        // priority
        if (options.getPriority() != null) {
            // A priority value not listed below leaves the request's priority untouched.
            Priority priority = null;
            switch (options.getPriority()) {
                case LOW:
                    priority = Priority.LOW;
                    break;
                case HIGH:
                    priority = Priority.HIGH;
                    break;
                case NORMAL:
                    priority = Priority.NORMAL;
                    break;
                case IMMEDIATE:
                    priority = Priority.IMMEDIATE;
                    break;
                default:
            }

            if (priority != null)
                requestOptions.a(priority);
        }

        // transform
        TransformationType transformationType = options.getTransformationType();
        // Applied to every request before the switch. A null type, CENTER_CROP, or COLOR_FILTER
        // without a positive filter all keep it.
        requestOptions.e();
        if (transformationType != null) {
            switch (transformationType) {
                case NONE:
                    requestOptions.k();
                    break;
                case CENTER_CROP:
                    requestOptions.e();  // default transform
                    break;
                case BLUR:
                    requestOptions.a(new jp.wasabeef.glide.transformations.b());
                    break;
                case FIT_CENTER:
                    requestOptions.g();
                    break;
                case COLOR_FILTER:
                    // Only values above zero are applied. Zero or negative values add no filter.
                    if (options.getColorFilter() > 0) {
                        requestOptions.a(new jp.wasabeef.glide.transformations.c(options.getColorFilter()));
                    }
                    break;
                case CENTER_INSIDE:
                    requestOptions.i();
                    break;
                case CIRCLE:
                case CIRCLE_CROP:
                    requestOptions.j();
                    break;
                case ROUNDED_CORNERS:
                    requestOptions.a(new s(options.getRoundingRadius()));
                    break;
                case GRAY_SCALE:
                    requestOptions.a(new jp.wasabeef.glide.transformations.e());
                    break;
                case CROP_SQUARE:
                    requestOptions.a(new jp.wasabeef.glide.transformations.d());
                    break;
            }
        }

        // The custom transformation is applied after the type switch above.
        i<Bitmap> transform = options.getTransformation();
        if (transform != null) {
            requestOptions.a(transform);
        }

        com.bumptech.glide.load.d<Bitmap> signature = options.getSignature();
        if (signature != null) {
            requestOptions.a(signature);
        }

        // l() is called only for non-animated requests.
        if (!options.isAnimate()) {
            requestOptions.l();
        }

        ImageOptions.DiskCacheType diskCacheType = options.getDiskCacheType();
        // A null disk cache type throws here when the switch unboxes the enum, and the request is
        // dropped in dispatch.
        switch (diskCacheType) {
            case NONE:
                requestOptions.b(com.bumptech.glide.load.engine.h.b);
                break;
            case ALL:
                requestOptions.b(com.bumptech.glide.load.engine.h.a);
                break;
            case RESULT:
                requestOptions.b(com.bumptech.glide.load.engine.h.d);
                break;
            case SOURCE:
                // For local resources, SOURCE falls back to the same constant that RESULT uses.
                if (options.getResId() > 0) {
                    requestOptions.b(com.bumptech.glide.load.engine.h.d);
                } else {
                    requestOptions.b(com.bumptech.glide.load.engine.h.c);
                }
                break;
            case DEFAULT:
                requestOptions.b(com.bumptech.glide.load.engine.h.e);
                break;
        }

        requestOptions.d(options.isOnlyRetrieveFromCache());

        requestOptions.c(options.isSkipMemoryCache());

        // decode format
        com.bumptech.glide.load.c decodeFormat = options.getDecodeFormat();
        if (decodeFormat != null) {
            requestOptions.b(decodeFormat);
        }

        // override size
        Pair<Integer, Integer> override = options.getOverrideSize();
        if (override != null) {
            // The same size is also passed to the targets built in loadTarget.
            requestOptions.a(override.first, override.second);
        }

        return requestOptions;
    }
}
