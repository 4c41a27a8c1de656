package com.sydetec.imageloader.model;

/**
 * How an image url is resolved: as given, or with the Qiniu image-processing query.
 */
public enum ImageType {
    DEFAULT, QINIU
}
