package com.sydetec.imageloader.glide.modules;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.bumptech.glide.Glide;

/**
 * The app's entry to Glide (GlideApp of the annotation processor): Glide builds GlideRequests
 * through the factory of com.bumptech.glide.GeneratedAppGlideModuleImpl.
 */
public final class RequestManagers {

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }

    @NonNull
    public static GlideRequests with(@NonNull View view) {
        return (GlideRequests) Glide.with(view);
    }
}
