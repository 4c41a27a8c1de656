package com.sydetec.imageloader.glide.model;

import com.bumptech.glide.load.Options;

/**
 * A model that resolves to a url for the size that Glide asks for.
 */
public interface UrlSource {
    boolean handles();

    String resolveUrl(int width, int height, Options options);
}
