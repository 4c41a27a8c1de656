package com.sydetec.imageloader;

/**
 * Request priority, mapped to Glide's by GlideImageLoader.
 */
public enum Priority {
    LOW, NORMAL, HIGH, IMMEDIATE
}
