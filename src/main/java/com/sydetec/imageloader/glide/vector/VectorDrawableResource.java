/*
 * Glide Resource holding a VectorDrawableCompat and created only through of. Its getSize estimate
 * is what Glide's memory cache counts against its limit.
 */
package com.sydetec.imageloader.glide.vector;

import android.support.annotation.NonNull;
import android.support.graphics.drawable.VectorDrawableCompat;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.drawable.DrawableResource;

/**
 * A Resource that wraps a {@link VectorDrawableCompat}.
 */
final class VectorDrawableResource extends DrawableResource<VectorDrawableCompat>{

  public static Resource<VectorDrawableCompat> of(@NonNull VectorDrawableCompat drawable) {
    return new VectorDrawableResource(drawable);
  }

  private VectorDrawableResource(VectorDrawableCompat drawable) {
    super(drawable);
  }

  @NonNull
  @Override
  public Class<VectorDrawableCompat> getResourceClass() {
    return VectorDrawableCompat.class;
  }

  @Override
  public int getSize() {
    // 4 bytes per pixel for ARGB_8888 Bitmaps.
    int intrinsicWidth = drawable.getIntrinsicWidth();
    int intrinsicHeight = drawable.getIntrinsicHeight();
    // Estimates memory as intrinsic width times height at 4 bytes per pixel, so 24 by 24 gives
    // 2304. A zero or negative product is raised to 1.
    return Math.max(1, intrinsicWidth * intrinsicHeight * 4);
  }

  /**
   * Nothing is released on recycle.
   */
  @Override
  public void recycle() {
  }
}
