/*
 * Decodes android.resource Uris into VectorDrawableCompat resources when the ENABLE_VECTOR option
 * is set. decode reads the package from the Uri authority and picks this app's context or a
 * context for that package. It then resolves the resource id from the path and inflates the vector
 * with that context's resources.
 */
package com.sydetec.imageloader.glide.vector;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.sydetec.imageloader.glide.svg.LoadKeys;

import java.util.List;

public class VectorUriLoader implements ResourceDecoder<Uri, VectorDrawableCompat> {
    private final Context context;

    public VectorUriLoader(Context context) {
        // Keeps the application context, so the loader does not hold on to the context it was
        // given, such as an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri uri, Options options) {
        // Both the android.resource scheme and the option are required.
        return uri.getScheme().equals(ContentResolver.SCHEME_ANDROID_RESOURCE) && options.get(LoadKeys.ENABLE_VECTOR);
    }

    @Override
    public
    @Nullable
    Resource<VectorDrawableCompat> decode(Uri uri, int width, int height, Options options) {
        String packageName = uri.getAuthority();

        // Resources from another package are resolved through that package's own context.
        Context targetContext = packageName.equals(context.getPackageName()) ? context
                : createPackageContext(uri, packageName);
        int resourceId = getResourceId(uri, targetContext);

        Drawable drawable = VectorDrawableCompat.create(targetContext.getResources(), resourceId, null);

        // A null from VectorDrawableCompat.create gives a null resource instead of an exception.
        return drawable == null ? null : VectorDrawableResource.of((VectorDrawableCompat) drawable);
    }

    @NonNull
    private Context createPackageContext(Uri uri, String packageName) {
        try {
            return context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package becomes an IllegalArgumentException that carries the Uri and the
            // lookup error.
            throw new IllegalArgumentException("Failed to obtain context or unrecognized Uri format for: " + uri, e);
        }
    }

    @DrawableRes
    private int getResourceId(Uri uri, Context targetContext) {
        List<String> segments = uri.getPathSegments();

        Integer resourceId = null;
        // Two segments are read as type and name, for example drawable/ic_star, and looked up by
        // name in the authority package. One segment must be a numeric id such as 123.
        if (segments.size() == 2) {
            String packageName = uri.getAuthority();
            String typeName = segments.get(0);
            String resourceName = segments.get(1);
            //noinspection ResourceType
            resourceId = targetContext.getResources().getIdentifier(resourceName, typeName, packageName);
        } else if (segments.size() == 1) {
            try {
                resourceId = Integer.parseInt(segments.get(0));
            } catch (NumberFormatException e) {
                // It's ok, we'll throw in a moment about unrecognized segments.
            }
        }

        // Null means the path had another shape or a single segment that is not a number. 0 is
        // what getIdentifier returns when no resource matches.
        if (resourceId == null) {
            throw new IllegalArgumentException("Unrecognized Uri format: " + uri);
        } else if (resourceId == 0) {
            throw new IllegalArgumentException("Failed to obtain resource id for: " + uri);
        }

        return resourceId;
    }
}
