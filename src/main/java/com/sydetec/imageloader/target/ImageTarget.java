package com.sydetec.imageloader.target;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

/**
 * Receives a loaded Drawable, Bitmap or File, as its resource class says.
 */
public abstract class ImageTarget<T> {
    private final Class<T> resourceClass;

    public ImageTarget(Class<T> resourceClass) {
        this.resourceClass = resourceClass;
    }

    public Class<T> getResourceClass() {
        return resourceClass;
    }

    public abstract void onResourceReady(T resource);

    public abstract void onLoadFailed(@Nullable Drawable errorDrawable);
}
