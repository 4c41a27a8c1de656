package com.sydetec.imageloader.glide.svg;

import com.bumptech.glide.load.Option;
import com.sydetec.imageloader.glide.model.ImageSize;

/**
 * Glide options of the SVG and vector decoders. A request sets DECODE_*, and the decoder checks
 * ENABLE_*: each pair is one option.
 */
public final class LoadKeys {
    public static final Option<Boolean> ENABLE_SVG =
            Option.memory("com.sydetec.imageloader.svg", false);
    public static final Option<Boolean> ENABLE_VECTOR =
            Option.memory("com.sydetec.imageloader.vector", false);
    public static final Option<Boolean> DECODE_SVG = ENABLE_SVG;
    public static final Option<Boolean> DECODE_VECTOR = ENABLE_VECTOR;
    public static final Option<ImageSize> DECODE_SIZE =
            Option.memory("com.sydetec.imageloader.decodeSize");
}
