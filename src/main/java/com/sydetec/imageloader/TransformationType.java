package com.sydetec.imageloader;

/**
 * The scaling or effect applied to a loaded bitmap.
 */
public enum TransformationType {
    NONE, CENTER_CROP, BLUR, FIT_CENTER, COLOR_FILTER, CENTER_INSIDE, CIRCLE, CIRCLE_CROP,
    ROUNDED_CORNERS, GRAY_SCALE, CROP_SQUARE
}
