package com.garnorio.cleaner.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Row holders for ad views, so an ad placement binds the same way in a list and in a single slot.
 */
public class AdAdapter {

    public static AdViewHolder newViewHolder(@NonNull View itemView) {
        return new AdViewHolder(itemView);
    }

    public static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
