/*
 * Base for one network's ad. A subclass starts loading in load and reports through onLoaded,
 * onFailed and onClicked, which pass the event to the AdCallback if one is set. The text, image,
 * view-registration and setEnabled hooks default to null, zero or nothing, so a subclass overrides
 * only what its network offers. The placement supplies the id and the cache flag.
 */
package com.sydetec.ad.entity.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.sydetec.ad.AdError;
import com.sydetec.ad.listener.AdCallback;
import com.sydetec.ad.placement.BasePlacement;

import java.util.List;

/**
 * Loads one ad from one network for one placement and exposes its fields. Getters return null
 * where the network gives no such field.
 */
public abstract class AdStrategy implements Ad {

    protected Context context;
    protected final BasePlacement placement;
    private AdCallback callback;
    /**
     * Set true by onLoaded and cleared by destroy.
     */
    private boolean loaded;

    public AdStrategy(Context context, BasePlacement placement) {
        this.context = context;
        this.placement = placement;
    }

    public void setCallback(AdCallback callback) {
        this.callback = callback;
    }

    public void setEnabled(boolean enabled) {
    }

    public abstract void load();

    /** The type code: 2 Facebook, 5 AdMob native, 6 AdMob express, 7 AdMob banner, 8 AdMob interstitial, 12 Appnext. */
    public abstract int getAdType();

    public abstract String getSource();

    public abstract Object getOriginAd();

    protected void onLoaded() {
        // The flag is set before the callback runs, so a callback that checks isLoaded sees true.
        loaded = true;
        if (callback != null) {
            callback.onAdLoaded(this);
        }
    }

    protected void onFailed(AdError error) {
        // Without a callback, load results and clicks are dropped, as they are after destroy.
        if (callback != null) {
            callback.onAdFailed(this, error);
        }
    }

    protected void onClicked() {
        if (callback != null) {
            callback.onAdClicked(this);
        }
    }

    public String getPlacement() {
        return placement.getPlacement();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isCacheable() {
        return placement.cacheEnable();
    }

    public boolean isMediaView() {
        return false;
    }

    public void registerView(View container) {
        // The one-argument form passes a null clickable list to the two-argument form.
        registerView(container, null);
    }

    public void registerView(View container, List<View> clickableViews) {
    }

    public void unregisterView() {
    }

    @Override
    public void destroy() {
        loaded = false;
        // Clearing the callback stops a late network event from reaching the listener once the ad
        // is destroyed.
        callback = null;
    }

    public String getId() {
        // The id is the placement id itself.
        return getPlacement();
    }

    public String getTitle() {
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    public String getBody() {
        return null;
    }

    public String getCallToAction() {
        return null;
    }

    public String getSocialContext() {
        return null;
    }

    public String getIconUrl() {
        return null;
    }

    public Drawable getIconDrawable() {
        return null;
    }

    public String getCoverImageUrl() {
        return null;
    }

    public Drawable getCoverDrawable() {
        return null;
    }

    public float getStarRating() {
        return 0;
    }

    public View getAdChoicesView() {
        return null;
    }
}
