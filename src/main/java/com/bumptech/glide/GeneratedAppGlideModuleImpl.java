/*
 * Hands Glide setup to one ImageLoaderGlideModule instance: applyOptions, registerComponents and
 * isManifestParsingEnabled each pass straight through to it. getExcludedModuleClasses returns an
 * empty set, so no module is excluded. getRequestManagerFactory makes every RequestManager that
 * Glide builds a GlideRequests, the app's typed request class.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.sydetec.imageloader.glide.modules.GlideRequests;
import com.sydetec.imageloader.glide.modules.ImageLoaderGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * Written once by hand for what Glide's annotation processor generates from the app's
 * {@code @GlideModule}: Glide finds this class by name, applies the module and builds
 * GlideRequests.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    /**
     * Created once with this object, so the same module instance receives every delegated call.
     */
    private final ImageLoaderGlideModule appGlideModule = new ImageLoaderGlideModule();

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @NonNull
    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory object on each call; each build call creates a fresh GlideRequests from
        // the four arguments Glide supplies.
        return new RequestManagerRetriever.RequestManagerFactory() {
            @NonNull
            @Override
            public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
                                        @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
