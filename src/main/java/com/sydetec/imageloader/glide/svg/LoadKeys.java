package com.sydetec.imageloader.glide.svg;

import com.bumptech.glide.load.Option;
import com.sydetec.imageloader.glide.model.ImageSize;

/**
 * Glide options of the SVG and vector decoders: a request sets ENABLE_*, and the decoder checks it.
 */
public final class LoadKeys {
    public static final Option<Boolean> ENABLE_SVG =
            Option.memory("com.sydetec.imageloader.svg", false);
    public static final Option<Boolean> ENABLE_VECTOR =
            Option.memory("com.sydetec.imageloader.vector", false);
    public static final Option<ImageSize> DECODE_SIZE =
            Option.memory("com.sydetec.imageloader.decodeSize");
}
