/*
 * Resizes a decoded AndroidSVG document in place to the requested target size and letterboxes it,
 * so the whole drawing fits. The same resource is returned, so the change reaches whatever renders
 * it next. Every instance counts as equal and writes the same disk-cache key.
 */
package com.sydetec.imageloader.glide.svg;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.request.target.Target;
import com.caverock.androidsvg.PreserveAspectRatio;
import com.caverock.androidsvg.SVG;

import java.security.MessageDigest;

/**
 * Sizes a decoded SVG to the target while keeping the whole picture: it is scaled to fit, not
 * cropped.
 */
public class NoCropTransform implements Transformation<SVG> {

    @NonNull
    @Override
    public Resource<SVG> transform(@NonNull Context context, @NonNull Resource<SVG> resource,
                                   int outWidth, int outHeight) {
        SVG svg = resource.get();
        // With SIZE_ORIGINAL on either axis, the document keeps its own size.
        if (outWidth != Target.SIZE_ORIGINAL && outHeight != Target.SIZE_ORIGINAL) {
            // Without a viewBox the drawing can't be scaled to a new width and height, so one is
            // built from the intrinsic size; a document with no positive width is left as it is.
            if (svg.getDocumentViewBox() == null && svg.getDocumentWidth() > 0) {
                svg.setDocumentViewBox(0, 0, svg.getDocumentWidth(), svg.getDocumentHeight());
            }
            // For example, a 200x100 drawing in a 300x300 target scales to 300x150 and is centred,
            // with empty bands above and below.
            svg.setDocumentPreserveAspectRatio(PreserveAspectRatio.LETTERBOX);
            svg.setDocumentWidth(outWidth);
            svg.setDocumentHeight(outHeight);
        }
        return resource;
    }

    /**
     * The transform holds no state, so Glide's caches can treat any two instances as the same.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof NoCropTransform;
    }

    @Override
    public int hashCode() {
        return NoCropTransform.class.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(NoCropTransform.class.getName().getBytes());
    }
}
