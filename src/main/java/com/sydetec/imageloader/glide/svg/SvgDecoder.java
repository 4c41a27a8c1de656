/*
 * Glide decoder from an InputStream to an AndroidSVG SVG, switched on per request by the
 * ENABLE_SVG option. decode passes the stream through IoUtils.wrap and parses it. It then records
 * the requested size under DECODE_SIZE and returns the SVG in a SimpleResource.
 */
package com.sydetec.imageloader.glide.svg;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;
import com.sydetec.common.io.IoUtils;
import com.sydetec.imageloader.glide.model.ImageSize;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes an SVG internal representation from an {@link InputStream}.
 */
public class SvgDecoder implements ResourceDecoder<InputStream, SVG> {

    public SvgDecoder() {
    }

    @Override
    public boolean handles(InputStream source, Options options) {
        // Returns the option value, so this decoder only takes requests that set ENABLE_SVG.
        return options.get(LoadKeys.ENABLE_SVG);
    }

    @Override
    @Nullable
    public Resource<SVG> decode(InputStream source, int width, int height, Options options) throws IOException {
        try {
            InputStream wrappedSource = null;
            // If wrapping fails, the stack trace is printed and parsing goes on with the original
            // stream.
            try {
                wrappedSource = wrapStream(source);
            } catch (IOException e) {
                e.printStackTrace();
            }

            SVG svg = SVG.getFromInputStream(wrappedSource != null ? wrappedSource : source);

            // Records the requested size in the options
            options.set(LoadKeys.DECODE_SIZE, new ImageSize(width, height));

            return new SimpleResource<>(svg);
        } catch (SVGParseException ex) {
            throw new IOException("Cannot load SVG from stream", ex);
        }
    }

    /**
     * Wraps the original InputStream before parsing
     */
    private InputStream wrapStream(InputStream source) throws IOException {
        return IoUtils.wrap(source);
    }

}
