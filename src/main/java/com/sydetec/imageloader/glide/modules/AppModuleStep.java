package com.sydetec.imageloader.glide.modules;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

/**
 * One step of Glide's set-up, applied by BaseAppGlideModule.applyOptions.
 */
public interface AppModuleStep {
    void apply(Context context, GlideBuilder builder);
}
