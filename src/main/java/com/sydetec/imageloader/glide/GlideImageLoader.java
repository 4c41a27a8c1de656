/*
 * Builds and starts a Glide request from an ImageOptions description. The three public entry
 * points differ only in which request manager they pass on: the application one, one the caller
 * supplies, or one tied to a view whose activity is still alive. dispatch then picks one loader in
 * a fixed order: explicit target, notification, GIF, SVG or vector, arbitrary model, custom
 * source, then default. Each loader picks a model, adds transitions, a thumbnail and an error
 * fallback, applies the RequestOptions from buildRequestOptions, and calls into an ImageView, a
 * callback target or a preload target. Exceptions thrown while a request is built or started are
 * printed and swallowed.
 */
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
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.bumptech.glide.request.target.PreloadTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.caverock.androidsvg.SVG;
import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;
import jp.wasabeef.glide.transformations.CropSquareTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;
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
     * Both are locked, so they cannot be changed after creation and one static copy serves every
     * request; this class only passes them to apply and never changes them.
     */
    private static final RequestOptions svgOptions = RequestOptions.decodeTypeOf(SVG.class).lock();
    private static final RequestOptions vectorOptions = RequestOptions.decodeTypeOf(VectorDrawableCompat.class).lock();
    /**
     * The application context, taken once in the constructor, backs both the request manager used
     * by load and the NotificationTarget, so the loader never keeps the caller's Activity alive.
     */
    private Context appContext;

    public GlideImageLoader(@NonNull Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Uses the application-scoped request manager, so the request is not tied to any activity or
     * view lifecycle.
     */
    @Override
    public void load(@NonNull ImageOptions options) {
        dispatch(RequestManagers.with(appContext), options);
    }

    /**
     * Lets the caller supply its own request manager, for example one bound to a fragment, and
     * otherwise behaves like load.
     */
    public void loadWithRequests(@NonNull GlideRequests requests, @NonNull ImageOptions options) {
        dispatch(requests, options);
    }

    /**
     * Binds the request to the view's lifecycle.
     */
    @Override
    public void loadView(@NonNull View view, @NonNull ImageOptions options) {
        // When the view's activity is finishing or destroyed, nothing is started and no callback
        // fires.
        if (!ActivityUtils.isActivityFinishingOrDestroyed(view.getContext())) {
            dispatch(RequestManagers.with(view), options);
        }
    }

    /**
     * The branch order decides which flags count. Options that carry both a target and isGif go to
     * loadTarget, where the GIF flag has no effect. isSvg is checked before getModel and
     * getCustomSource, so an SVG request never reaches loadModel or loadDefault.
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
                // loadVector accepts only a resource id. Otherwise it throws
                // IllegalStateException, which the catch below only prints.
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

    /**
     * Same sequence as the other view loaders: transition, fresh options, thumbnail, error
     * fallback, then apply. The error clone is taken before apply, so it does not get the built
     * options.
     */
    private void loadCustomSource(@NonNull GlideRequests request, ImageOptions options) {
        // model & transform
        GlideRequestBuilder builder = request.load(options.getCustomSource());
        // request.load returns a Drawable builder, which satisfies the Drawable bound of
        // applyTransform.
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.apply(requestOptions);

        // view
        if (options.getImageView() != null) {
            // Glide sizes the load from the ImageView and shows the result in it.
            requestBuilder.into(options.getImageView());
        } else {
            // Without an ImageView, the request goes into PreloadTarget.obtain with Integer.MIN_VALUE for both
            // dimensions.
            requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    /**
     * Adapts Glide callbacks to an ImageTarget, choosing the request type from
     * target.getResourceClass(). Only Drawable, Bitmap and File are handled; for any other class
     * no request is made and the target gets no callback. None of these branches adds a transition
     * or thumbnail, only the error fallback and the built options.
     */
    @SuppressLint("CheckResult")
    private void loadTarget(@NonNull GlideRequests request, ImageOptions options) {
        final ImageTarget target = options.getTarget();
        // When set, this pair sizes the SimpleTargets below and is also passed to override() in
        // buildRequestOptions.
        final Pair<Integer, Integer> override = options.getOverrideSize();
        CustomSource customSource = options.getCustomSource();
        Class<?> clazz = target.getResourceClass();
        if (clazz == Drawable.class) {
            if (options.isSvg()) {
                if (options.isVectorDrawable()) {
                    // The vector and SVG paths forward both success and failure to the
                    // ImageTarget. The override pair is not given to these SimpleTargets, so it
                    // takes effect only through the request options.
                    loadVector(request, options, new SimpleTarget<VectorDrawableCompat>() {
                        @Override
                        public void onResourceReady(@NonNull VectorDrawableCompat resource, Transition<? super VectorDrawableCompat> transition) {
                            target.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            target.onLoadFailed(errorDrawable);
                        }
                    });
                } else {
                    loadSvg(request, options, new SimpleTarget<PictureDrawable>() {
                        @Override
                        public void onResourceReady(@NonNull PictureDrawable resource, Transition<? super PictureDrawable> transition) {
                            target.onResourceReady(resource);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            target.onLoadFailed(errorDrawable);
                        }
                    });
                }

            } else {
                GlideRequestBuilder<Drawable> builder;
                // The model is chosen in this order: a non-zero resource id, then an Image with a
                // non-null type (wrapped in ImageUrlModel), then the custom source, then the
                // image's plain url. The last branch needs getImage() to be non-null.
                if (options.getResId() != 0) {
                    builder = request.load(Integer.valueOf(options.getResId()));
                } else if (options.getImage() != null && options.getImage().type != null) {
                    builder = request.load(new ImageUrlModel(options.getImage()));
                } else if (customSource != null) {
                    builder = request.load(customSource);
                } else {
                    builder = request.load(options.getImage().url);
                }

                RequestOptions requestOptions = buildRequestOptions(options);

                applyImage(builder, options);

                // With an override, the SimpleTarget asks Glide for exactly those dimensions.
                // Without one, the no-argument SimpleTarget asks for the original size.
                SimpleTarget<Drawable> viewTarget =
                        override != null ?
                                new SimpleTarget<Drawable>(override.first, override.second) {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable drawable, Transition<? super Drawable> transition) {
                                        target.onResourceReady(drawable);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        target.onLoadFailed(errorDrawable);
                                    }
                                } :
                                new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull Drawable resource, Transition<? super Drawable> transition) {
                                        target.onResourceReady(resource);
                                    }

                                    @Override
                                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                        target.onLoadFailed(errorDrawable);
                                    }
                                };
                // The options are applied last, after the error clone was taken in applyImage.
                builder.apply(requestOptions).into(viewTarget);
            }
        } else if (clazz == Bitmap.class) {
            // Same model order as the Drawable branch, but asBitmap makes Glide decode to a
            // Bitmap.
            GlideRequestBuilder<Bitmap> builder;
            if (options.getResId() != 0) {
                builder = request.asBitmap().load(Integer.valueOf(options.getResId()));
            } else if (options.getImage() != null && options.getImage().type != null) {
                builder = request.asBitmap().load(new ImageUrlModel(options.getImage()));
            } else if (customSource != null) {
                builder = request.asBitmap().load(customSource);
            } else {
                builder = request.asBitmap().load(options.getImage().url);
            }

            RequestOptions requestOptions = buildRequestOptions(options);

            // For SVG or vector input, the locked decode-type options go onto the builder, and the
            // matching LoadKeys flag goes onto this request's own options.
            if (options.isSvg()) {
                if (options.isVectorDrawable()) {
                    builder.apply(vectorOptions);
                    // set() works here because buildRequestOptions returns a new, unlocked
                    // RequestOptions on every call. It would throw on the locked static options.
                    requestOptions.set(LoadKeys.ENABLE_VECTOR, true);
                } else {
                    builder.apply(svgOptions);
                    requestOptions.set(LoadKeys.ENABLE_SVG, true);
                }
            }

            applyImage(builder, options);

            SimpleTarget<Bitmap> viewTarget =
                    override != null ?
                            new SimpleTarget<Bitmap>(override.first, override.second) {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            } :
                            new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            };

            builder.apply(requestOptions).into(viewTarget);
        } else if (clazz == File.class) {
            // asFile delivers a File for the loaded model instead of a decoded image. No SVG or
            // vector handling is done on this path.
            GlideRequestBuilder<File> builder;
            if (options.getResId() != 0) {
                builder = request.asFile().load(Integer.valueOf(options.getResId()));
            } else if (options.getImage() != null && options.getImage().type != null) {
                builder = request.asFile().load(new ImageUrlModel(options.getImage()));
            } else if (customSource != null) {
                builder = request.asFile().load(customSource);
            } else {
                builder = request.asFile().load(options.getImage().url);
            }

            RequestOptions requestOptions = buildRequestOptions(options);

            applyImage(builder, options);

            SimpleTarget<File> viewTarget =
                    override != null ?
                            new SimpleTarget<File>(override.first, override.second) {
                                @Override
                                public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            } :
                            new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, Transition<? super File> transition) {
                                    target.onResourceReady(resource);
                                }

                                @Override
                                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                    target.onLoadFailed(errorDrawable);
                                }
                            };

            builder.apply(requestOptions).into(viewTarget);
        }
    }

    /**
     * Loads a Bitmap into a NotificationTarget, which places it into the given view of the
     * RemoteViews and reposts the notification under its id.
     */
    private void loadNotification(@NonNull GlideRequests request, ImageOptions options) {
        NotificationModel notificationModel = options.getNotificationModel();
        NotificationTarget target = new NotificationTarget(
                appContext, notificationModel.imageViewId, notificationModel.remoteViews,
                notificationModel.notification, notificationModel.notificationId);

        // Model order is a non-zero resource id, then a typed Image, then the plain url. Custom
        // sources are not used here, and getImage() must be non-null when there is no resource id.
        GlideRequestBuilder<Bitmap> builder;
        if (options.getResId() != 0) {
            builder = request.asBitmap().load(Integer.valueOf(options.getResId()));
        } else if (options.getImage().type != null) {
            builder = request.asBitmap().load(new ImageUrlModel(options.getImage()));
        } else {
            builder = request.asBitmap().load(options.getImage().url);
        }

        // The builder holds a Bitmap, so the bitmap variant of the transition logic is used.
        applyBitmapTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options);

        applyThumbnail(builder, options);
        applyImage(builder, options);

        builder.apply(requestOptions).into(target);
    }

    /**
     * Only a resource id or the image url can be the GIF model. Typed images and custom sources
     * are not used here.
     */
    private void loadGif(@NonNull GlideRequests request, ImageOptions options) {
        // model
        GlideRequestBuilder builder;
        if (options.getResId() != 0) {
            builder = request.asGif().load(Integer.valueOf(options.getResId()));
        } else {
            builder = request.asGif().load(options.getImage().url);
        }

        // transform
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.apply(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.into(options.getImageView());
        } else {
            requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    /**
     * The SVG is decoded as a PictureDrawable through svgOptions, and ENABLE_SVG is set on this
     * request's options. A non-null target receives the result directly; otherwise it goes to the
     * ImageView or a preload target.
     */
    private void loadSvg(@NonNull GlideRequests request, @NonNull ImageOptions options,
                         @Nullable Target<PictureDrawable> target) {
        // model
        GlideRequestBuilder<PictureDrawable> builder;
        // The svgOptions decode type is applied before load, so it is part of the builder state
        // that the thumbnail and error clones copy.
        if (options.getResId() != 0) {
            builder = request.as(PictureDrawable.class).apply(svgOptions).load(Integer.valueOf(options.getResId()));
        } else {
            builder = request.as(PictureDrawable.class).apply(svgOptions).load(options.getImage().url);
        }

        // transform
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options).set(LoadKeys.ENABLE_SVG, true);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // into
        if (target != null) {
            // NoCropTransform is added after the request options, so it is the last transformation
            // call on the request.
            builder.apply(requestOptions).transform(new NoCropTransform()).into(target);
        } else {
            GlideRequestBuilder requestBuilder = builder.apply(requestOptions).transform(new NoCropTransform());
            // view
            if (options.getImageView() != null) {
                requestBuilder.into(options.getImageView());
            } else {
                requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    private void loadVector(@NonNull GlideRequests request, @NonNull ImageOptions options,
                            @Nullable Target<VectorDrawableCompat> target) {
        // Vectors can only come from a local resource. Through dispatch, this exception is only
        // printed, and a target passed in from loadTarget gets no callback.
        if (options.getResId() == 0) {
            throw new IllegalStateException("VectorDrawableCompat only support local resource");
        }

        // model
        GlideRequestBuilder<VectorDrawableCompat> builder;
        // The vectorOptions decode type is applied before load, so the thumbnail and error clones
        // inherit it.
        builder = request.as(VectorDrawableCompat.class).apply(vectorOptions).load(Integer.valueOf(options.getResId()));

        // transform
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options).set(LoadKeys.ENABLE_VECTOR, true);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // into
        if (target != null) {
            builder.apply(requestOptions).into(target);
        } else {
            GlideRequestBuilder requestBuilder = builder.apply(requestOptions);
            // view
            if (options.getImageView() != null) {
                requestBuilder.into(options.getImageView());
            } else {
                requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
            }
        }
    }

    /**
     * Passes an arbitrary model object to Glide, so any registered model loader for its type
     * decides how it is fetched.
     */
    private void loadModel(@NonNull GlideRequests request, ImageOptions options) {
        // model
        GlideRequestBuilder builder = request.load(options.getModel());

        // transform
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.apply(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.into(options.getImageView());
        } else {
            requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    /**
     * Fallback loader. The model is a non-zero resource id, then a typed Image, then the plain
     * url, so getImage() must be non-null when there is no resource id.
     */
    @SuppressLint("CheckResult")
    private void loadDefault(GlideRequests request, ImageOptions options) {
        // resource
        GlideRequestBuilder builder;
        if (options.getResId() != 0) {
            builder = request.load(Integer.valueOf(options.getResId()));
        } else if (options.getImage().type != null) {
            builder = request.load(new ImageUrlModel(options.getImage()));
        } else {
            // default img source
            builder = request.load(options.getImage().url);
        }

        // transform
        if (options.isSvg()) {
            builder.apply(svgOptions);
        }
        applyTransform(builder, options);

        // build
        RequestOptions requestOptions = buildRequestOptions(options);

        // thumbnail & image
        applyThumbnail(builder, options);
        applyImage(builder, options);

        // options
        GlideRequestBuilder requestBuilder = builder.apply(requestOptions);

        // view
        if (options.getImageView() != null) {
            requestBuilder.into(options.getImageView());
        } else {
            requestBuilder.into(PreloadTarget.obtain(request, Integer.MIN_VALUE, Integer.MIN_VALUE));
        }
    }

    /**
     * Registers a second request for the error image. The clone copies whatever the builder
     * already holds, such as the decode type, transitions and thumbnail. Every caller calls
     * apply(requestOptions) afterwards, so the error request does not get those built options.
     */
    @SuppressLint("CheckResult")
    private <T> void applyImage(GlideRequestBuilder<T> builder, ImageOptions options) {
        Image img = options.getErrorImage();
        if (img != null) {
            GlideRequestBuilder<T> imageBuilder = builder.clone();
            imageBuilder.load(img.url);
            builder.error(imageBuilder);
        }
    }

    /**
     * An explicit thumbnail wins when it has a resource id above 0 or a non-empty url. Otherwise a
     * size multiplier is used if above 0; for example, 0.25f loads the same model at a quarter of
     * the target size. A multiplier of 0 or below adds no thumbnail.
     */
    @SuppressLint("CheckResult")
    private <T> void applyThumbnail(GlideRequestBuilder<T> request, ImageOptions options) {
        if (options.isThumbnailEnabled()) {
            Thumbnail thumbnail = options.getThumbnail();
            // The thumbnail is cloned from the main builder, so it keeps the same resource type
            // and any transition set so far.
            GlideRequestBuilder<T> thumbnailBuilder = request.clone();
            boolean enable = false;
            if (thumbnail != null) {
                if (thumbnail.resId > 0) {
                    enable = true;
                    thumbnailBuilder.load(Integer.valueOf(thumbnail.resId));
                } else if (!TextUtils.isEmpty(thumbnail.url)) {
                    enable = true;
                    thumbnailBuilder.load(thumbnail.url);
                }
            }

            if (enable) {
                request.thumbnail(thumbnailBuilder);
            } else {
                float size = options.getThumbnailSize();
                if (size > 0) {
                    request.thumbnail(size);
                }
            }
        }
    }

    /**
     * The Drawable bound means only Drawable-producing builders come here. The Bitmap notification
     * path uses applyBitmapTransform instead.
     */
    @SuppressLint("CheckResult")
    private <T extends Drawable> void applyTransform(GlideRequestBuilder<T> builder, ImageOptions options) {
        // An animated request first gets a cross-fade. A DrawableTransitionOptions then replaces it,
        // because it is applied later. Transitions of other types are ignored.
        if (options.isAnimate()) {
            builder.transition(DrawableTransitionOptions.withCrossFade());
        }

        TransitionOptions transform = options.getTransitionOptions();
        if (transform != null && transform instanceof DrawableTransitionOptions) {
            builder.transition((DrawableTransitionOptions) transform);
        }
    }

    /**
     * Within this class, only loadNotification calls this method.
     */
    @SuppressLint("CheckResult")
    private void applyBitmapTransform(GlideRequestBuilder<? extends Bitmap> builder, ImageOptions options) {
        // Same rule as applyTransform, but for the bitmap transition class. DrawableTransitionOptions
        // are ignored here.
        if (options.isAnimate()) {
            builder.transition(BitmapTransitionOptions.withCrossFade());
        }

        TransitionOptions transform = options.getTransitionOptions();
        if (transform != null && transform instanceof BitmapTransitionOptions) {
            builder.transition((BitmapTransitionOptions) transform);
        }
    }

    /**
     * Returns a new, unlocked RequestOptions on every call, so callers can still add keys with
     * set(). A placeholder or error resource id above 0 wins over the matching drawable.
     */
    @SuppressLint("CheckResult")
    private RequestOptions buildRequestOptions(ImageOptions options) {
        RequestOptions requestOptions = new RequestOptions();

        // holder & error
        if (options.getPlaceholderResId() > 0) {
            requestOptions.placeholder(options.getPlaceholderResId());
        } else if (options.getPlaceholderDrawable() != null) {
            requestOptions.placeholder(options.getPlaceholderDrawable());
        }

        if (options.getErrorResId() > 0) {
            requestOptions.error(options.getErrorResId());
        } else if (options.getErrorDrawable() != null) {
            requestOptions.error(options.getErrorDrawable());
        }

        // priority
        if (options.getPriority() != null) {
            // Maps the library's priority to Glide's. A value with no case leaves priority unset,
            // so Glide's default applies.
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
                requestOptions.priority(priority);
        }

        // transform
        TransformationType transformationType = options.getTransformationType();
        // Applied to every request before the switch. A null type, CENTER_CROP, or COLOR_FILTER
        // without a non-zero filter all keep it.
        requestOptions.centerCrop();
        // NONE uses dontTransform to drop the center crop set above. The other cases call Glide's
        // built-in options or one of the listed Bitmap transformations.
        if (transformationType != null) {
            switch (transformationType) {
                case NONE:
                    requestOptions.dontTransform();
                    break;
                case CENTER_CROP:
                    requestOptions.centerCrop();  // default transform
                    break;
                case BLUR:
                    requestOptions.transform(new BlurTransformation());
                    break;
                case FIT_CENTER:
                    requestOptions.fitCenter();
                    break;
                case COLOR_FILTER:
                    // Only non-zero values are applied. Zero adds no filter.
                    if (options.getColorFilter() != 0) {
                        requestOptions.transform(new ColorFilterTransformation(options.getColorFilter()));
                    }
                    break;
                case CENTER_INSIDE:
                    requestOptions.centerInside();
                    break;
                case CIRCLE:
                case CIRCLE_CROP:
                    requestOptions.circleCrop();
                    break;
                case ROUNDED_CORNERS:
                    // The radius comes from getRoundingRadius and is used as given.
                    requestOptions.transform(new RoundedCorners(options.getRoundingRadius()));
                    break;
                case GRAY_SCALE:
                    requestOptions.transform(new GrayscaleTransformation());
                    break;
                case CROP_SQUARE:
                    requestOptions.transform(new CropSquareTransformation());
                    break;
            }
        }

        // A custom Bitmap transformation is applied after the type-based one, so it is the later
        // transform call on these options.
        Transformation<Bitmap> transform = options.getTransformation();
        if (transform != null) {
            requestOptions.transform(transform);
        }

        Key signature = options.getSignature();
        if (signature != null) {
            requestOptions.signature(signature);
        }

        // dontAnimate() is applied only for non-animated requests.
        if (!options.isAnimate()) {
            requestOptions.dontAnimate();
        }

        // getDiskCacheType must be non-null, because a switch on a null enum throws, and dispatch
        // only prints that. RESULT maps to RESOURCE and DEFAULT to AUTOMATIC. SOURCE maps to DATA
        // for a url, but to RESOURCE when a resource id above 0 is set.
        ImageOptions.DiskCacheType diskCacheType = options.getDiskCacheType();
        switch (diskCacheType) {
            case NONE:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE);
                break;
            case ALL:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                break;
            case RESULT:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                break;
            case SOURCE:
                if (options.getResId() > 0) {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                } else {
                    requestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                }
                break;
            case DEFAULT:
                requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                break;
        }

        // Both cache flags are always written, so the values held in ImageOptions decide them.
        requestOptions.onlyRetrieveFromCache(options.isOnlyRetrieveFromCache());

        requestOptions.skipMemoryCache(options.isSkipMemoryCache());

        // decode format
        DecodeFormat decodeFormat = options.getDecodeFormat();
        if (decodeFormat != null) {
            requestOptions.format(decodeFormat);
        }

        // override size
        Pair<Integer, Integer> override = options.getOverrideSize();
        // Both values are passed to override() unchanged. loadTarget also passes them to its
        // SimpleTargets.
        if (override != null) {
            requestOptions.override(override.first, override.second);
        }

        return requestOptions;
    }
}
