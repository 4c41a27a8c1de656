package com.sydetec.imageloader;

/**
 * A thumbnail shown while the full image loads: a resource id above zero, else a url.
 */
public class Thumbnail {
    public int resId;
    public String url;
}
