/*
 * Immutable width and height pair with value equality, so two sizes with the same numbers compare
 * equal and hash alike; toString prints them as 100x50.
 */
package com.sydetec.imageloader.glide.model;

/**
 * Size/dimension holder
 */
public final class ImageSize {
    private final int width;
    private final int height;

    /**
     * @param width  Image width
     * @param height Image height
     */
    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }


    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof ImageSize) {
            ImageSize another = (ImageSize) obj;
            return this.width == another.width && this.height == another.height;
        }
        return false;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }

    @Override
    public int hashCode() {
        // Swaps the two 16-bit halves of width and XORs in height; for 100x50 this is 6553600 ^ 50
        // = 6553650.
        return height ^ (width << 16 | width >>> 16);
    }


}
