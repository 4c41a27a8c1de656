/*
 * Turns an Image into the url Glide should fetch. A null image gives an empty string, and untyped
 * or non-QINIU images keep their stored url. QINIU images get an imageView2 query from
 * resolveQNUrl. Width, height and options are not used.
 */
package com.sydetec.imageloader.glide.model;

import android.text.TextUtils;

import com.bumptech.glide.load.Options;
import com.sydetec.imageloader.model.Image;

public class ImageUrlModel implements UrlSource {
    private Image mImage;

    public ImageUrlModel(Image image) {
        mImage = image;
    }

    @Override
    public boolean handles() {
        return true;
    }

    @Override
    public String resolveUrl(int width, int height, Options options) {
        if (mImage == null) return "";
        // Images built from a bare url carry no type
        if (mImage.type == null) return mImage.url;
        String url;
        switch (mImage.type) {
            case QINIU:
                url = resolveQNUrl(mImage, width, height);
                break;
            default:
                url = mImage.url;
        }
        return url;
    }

    private String resolveQNUrl(Image image, int width, int height) {
        // Urls ending in .gif are returned unchanged. Otherwise the query asks for png, or for
        // webp at quality 75 when isUseWebp is set, so a.jpg becomes
        // a.jpg?imageView2/1/q/75/format/webp.
        if (!TextUtils.isEmpty(image.url) && image.url.endsWith(".gif")) {
            return image.url;
        } else if (!image.isUseWebp) {
            return String.format("%s?%s", image.url,
                    String.format("imageView2/%d/format/png",
                            1));
        } else {
            return String.format("%s?%s", image.url, String.format("imageView2/%d/q/75/format/webp", 1));
        }
    }
}
