/*
 * Parcelable image description made of a url, a resource id, a type and a webp flag. The parcel
 * form writes and reads these four fields in one fixed order, with the type reduced to an int
 * code.
 */
package com.sydetec.imageloader.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sydetec.suandroidbase.model.NoProguard;

/**
 * Image description
 */

public class Image implements Parcelable, NoProguard {
    /**
     * Resource id
     */
    public int resId;
    /**
     * Url
     */
    public String url;
    /**
     * Image type
     *
     * @see ImageType
     */
    public ImageType type = ImageType.DEFAULT;
    /**
     * Whether use webp or not, currently for parse url
     */
    public boolean isUseWebp = true;

    public Image() {
    }

    public Image(String url) {
        this.url = url;
        // Marks bare-url images as untyped, and ImageUrlModel returns such urls as they are.
        this.type = null;
    }

    public Image(String url, ImageType type) {
        this.url = url;
        this.type = type;
    }

    // PARCELABLE

    protected Image(Parcel in) {
        readFromParcel(in);
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {

        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    private int getIntType(ImageType type) {
        // Only QINIU maps to 1; DEFAULT and a null type both become 0.
        int intType = 0;
        if (type == ImageType.QINIU) {
            intType = 1;
        }
        return intType;
    }

    private ImageType parseIntType(int intType) {
        // Codes other than 1 read back as DEFAULT, so an Image made from a bare url comes back
        // from a Parcel with type DEFAULT rather than null.
        ImageType type = ImageType.DEFAULT;
        if (intType == 1) {
            type = ImageType.QINIU;
        }
        return type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * readFromParcel must read back in this same order, url, type, resId then isUseWebp.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(getIntType(type));
        dest.writeInt(resId);
        // The flag is written as the int 1 or 0, and reading treats any non-zero int as true.
        dest.writeInt(isUseWebp ? 1 : 0);
    }

    public void readFromParcel(Parcel source) {
        url = source.readString();
        type = parseIntType(source.readInt());
        resId = source.readInt();
        isUseWebp = source.readInt() != 0;
    }
}
