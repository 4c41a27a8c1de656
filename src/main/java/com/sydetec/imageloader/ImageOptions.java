/*
 * Options are built by chaining six setters: imageView, image through setUrl, svg, target,
 * priority and errorResId. Every other field keeps its Java default, so its getter returns null,
 * false or 0, and getDiskCacheType returns DEFAULT. The object is plain mutable state with no
 * checks between fields. ImageLoader2 builds one per load and passes it to
 * GlideImageLoader.loadView.
 */
package com.sydetec.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.widget.ImageView;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.sydetec.imageloader.glide.NotificationModel;
import com.sydetec.imageloader.glide.customsrc.CustomSource;
import com.sydetec.imageloader.model.Image;
import com.sydetec.imageloader.target.ImageTarget;

/**
 * What to load, where to, and how; read by GlideImageLoader. Setters return this.
 */
public class ImageOptions {

    /**
     * Disk cache choices; DEFAULT is the value diskCacheType starts with.
     */
    public enum DiskCacheType {
        NONE, ALL, RESULT, SOURCE, DEFAULT
    }

    private ImageTarget target;
    private NotificationModel notificationModel;
    /**
     * Typed as Object, so it can hold any model value; with no setter here it stays null.
     */
    private Object model;
    private CustomSource customSource;
    private ImageView imageView;
    private int resId;
    /**
     * Holds the url wrapper set by setUrl; it stays null until setUrl is called.
     */
    private Image image;
    private Image errorImage;
    private boolean gif;
    private boolean svg;
    private boolean vectorDrawable;
    private Pair<Integer, Integer> overrideSize;
    private boolean thumbnailEnabled;
    private Thumbnail thumbnail;
    private float thumbnailSize;
    private boolean animate;
    private TransitionOptions<?, ?> transitionOptions;
    private TransformationType transformationType;
    private int colorFilter;
    private int roundingRadius;
    private Transformation<Bitmap> transformation;
    private int placeholderResId;
    private Drawable placeholderDrawable;
    private int errorResId;
    private Drawable errorDrawable;
    /**
     * Null until setPriority is called; ImageLoader2 always sets it, with NORMAL when no priority
     * is given.
     */
    private Priority priority;
    private Key signature;
    /**
     * Initialized to DEFAULT, so unlike priority, transformationType and decodeFormat it is never
     * null on a fresh instance.
     */
    private DiskCacheType diskCacheType = DiskCacheType.DEFAULT;
    private boolean onlyRetrieveFromCache;
    private boolean skipMemoryCache;
    private DecodeFormat decodeFormat;

    /**
     * ImageLoader2 stores the view here and also passes the same view to loadView as a separate
     * argument.
     */
    public ImageOptions setImageView(ImageView imageView) { this.imageView = imageView; return this; }
    /**
     * Each call wraps the url in a new Image and replaces any earlier one; a null url is passed to
     * Image unchanged.
     */
    public ImageOptions setUrl(String url) { this.image = new Image(url); return this; }
    public ImageOptions setSvg(boolean svg) { this.svg = svg; return this; }
    public ImageOptions setTarget(ImageTarget target) { this.target = target; return this; }
    public ImageOptions setPriority(Priority priority) { this.priority = priority; return this; }
    /**
     * A drawable resource id; left unset it stays 0.
     */
    public ImageOptions setErrorResId(int errorResId) { this.errorResId = errorResId; return this; }

    /**
     * Plain getters that neither copy nor compute, so a caller gets the very objects that were
     * set.
     */
    public ImageTarget getTarget() { return target; }
    public NotificationModel getNotificationModel() { return notificationModel; }
    public Object getModel() { return model; }
    public CustomSource getCustomSource() { return customSource; }
    public ImageView getImageView() { return imageView; }
    public int getResId() { return resId; }
    public Image getImage() { return image; }
    public Image getErrorImage() { return errorImage; }
    public boolean isGif() { return gif; }
    public boolean isSvg() { return svg; }
    public boolean isVectorDrawable() { return vectorDrawable; }
    public Pair<Integer, Integer> getOverrideSize() { return overrideSize; }
    public boolean isThumbnailEnabled() { return thumbnailEnabled; }
    public Thumbnail getThumbnail() { return thumbnail; }
    public float getThumbnailSize() { return thumbnailSize; }
    public boolean isAnimate() { return animate; }
    public TransitionOptions<?, ?> getTransitionOptions() { return transitionOptions; }
    public TransformationType getTransformationType() { return transformationType; }
    public int getColorFilter() { return colorFilter; }
    public int getRoundingRadius() { return roundingRadius; }
    public Transformation<Bitmap> getTransformation() { return transformation; }
    public int getPlaceholderResId() { return placeholderResId; }
    public Drawable getPlaceholderDrawable() { return placeholderDrawable; }
    public int getErrorResId() { return errorResId; }
    public Drawable getErrorDrawable() { return errorDrawable; }
    public Priority getPriority() { return priority; }
    public Key getSignature() { return signature; }
    public DiskCacheType getDiskCacheType() { return diskCacheType; }
    public boolean isOnlyRetrieveFromCache() { return onlyRetrieveFromCache; }
    public boolean isSkipMemoryCache() { return skipMemoryCache; }
    public DecodeFormat getDecodeFormat() { return decodeFormat; }
}
