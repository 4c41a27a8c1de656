/*
 * Base type for an ad slot used standalone or in adapter lists. A placement creates its view for a
 * parent, reports a view type for adapters, and binds ad content into a holder at a position;
 * AdViewStub uses position 0.
 */
package com.garnorio.cleaner.ad;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.garnorio.cleaner.adapter.AdAdapter;
import com.garnorio.cleaner.model.IModel;

public abstract class AdPlacement extends IModel{

    public abstract View getAdView(@NonNull ViewGroup parent);
    public abstract int getViewType();
    public abstract void bindAdView(@NonNull final AdAdapter.AdViewHolder holder, int position);
}
