/*
 * Base Glide app module whose subclasses list AppModuleStep objects in registerModules.
 * applyOptions collects them into a fresh list and applies each one to the GlideBuilder in list
 * order.
 */
package com.sydetec.imageloader.glide.modules;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAppGlideModule extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        // Turns off Glide's manifest module lookup, so modules declared in the manifest are not
        // loaded.
        return false;
    }

    /**
     * Subclasses that override this must call super, or the registered steps are never applied.
     */
    @CallSuper
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        applyModules(context, builder);
    }

    private void applyModules(Context context, GlideBuilder builder) {
        List<AppModuleStep> registerSteps = new ArrayList<>();
        registerModules(registerSteps);
        for (AppModuleStep step : registerSteps) {
            step.apply(context, builder);
        }
    }

    protected
    @Nullable
    abstract void registerModules(@NonNull List<AppModuleStep> steps);

}
