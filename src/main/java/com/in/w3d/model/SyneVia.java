/*
 * Describes one downloadable effect and derives both its remote file URLs and its local cache
 * folders from two fields: domain and key. Remote paths have the form domain/effects/key/filename,
 * using the file name constants below. Local folders sit under the cache directory in a folder
 * named by key. Fields move through a Parcel in one fixed order, and the constructor that reads a
 * Parcel must match writeToParcel.
 */
package com.in.w3d.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

import utils.CacheUtils;

public class SyneVia implements Parcelable {
    /**
     * The zip names pair with the folder names (effect.zip and effect, preview_effect.zip and
     * preview_effect). The folder getters below return the effect and preview_effect paths.
     */
    public static final String EFFECT_ZIP_FILE_NAME = "effect.zip";
    public static final String EFFECT_PREVIEW_ZIP_FILE_NAME = "preview_effect.zip";
    public static final String EFFECT_FOLDER_NAME = "effect";
    public static final String EFFECT_PREVIEW_FOLDER_NAME = "preview_effect";
    public static final String EFFECT_VIDEO_FILE_NAME = "effect_video.mp4";
    public static final String EFFECT_PREVIEW_IMAGE_NAME = "preview_thumb.png";

    private long upload_date;
    private String domain;
    private String name;
    private int price;
    private String key;
    private long size;

    public SyneVia() {
    }

    /**
     * The read order (upload_date, domain, name, price, key, size) must stay the same as the write
     * order in writeToParcel.
     */
    public SyneVia(Parcel in) {
        upload_date = in.readLong();
        domain = in.readString();
        name = in.readString();
        price = in.readInt();
        key = in.readString();
        size = in.readLong();
    }

    public static final Creator<SyneVia> CREATOR = new Creator<SyneVia>() {
        @Override
        public SyneVia createFromParcel(Parcel in) {
            return new SyneVia(in);
        }

        @Override
        public SyneVia[] newArray(int size) {
            return new SyneVia[size];
        }
    };

    public String getMini_video() {
        return getBaseMediaPath() + "/" + EFFECT_VIDEO_FILE_NAME;
    }

    public String getEffect_file() {

        return getBaseMediaPath() + "/" + EFFECT_ZIP_FILE_NAME;
    }

    public String getPreview_file() {

        return getBaseMediaPath() + "/" + EFFECT_PREVIEW_ZIP_FILE_NAME;
    }

    public String getThumb() {
        return getBaseMediaPath() + "/" + EFFECT_PREVIEW_IMAGE_NAME;
    }

    private String getBaseMediaPath() {
        // Domain and key must both be set before any remote getter is used.
        return getDomain() + "/effects/" + getKey();
    }

    public String getDomain() {

        return domain;
    }

    public long getUpload_date() {
        return upload_date;
    }

    public String getName() {

        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getKey() {
        return key;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setUpload_date(long upload_date) {
        this.upload_date = upload_date;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(upload_date);
        dest.writeString(domain);
        dest.writeString(name);
        dest.writeInt(price);
        dest.writeString(key);
        dest.writeLong(size);
    }

    public String getRootFolder() {
        // Each effect gets its own folder named by key, for example cacheDir/k. The effect and
        // preview folders are subfolders of it, so deleting this folder removes both.
        return CacheUtils.getCacheDir() + File.separator + getKey();
    }

    public String getEffectFolder() {
        // With key "k" this gives cacheDir/k/effect.
        return getRootFolder() + File.separator + EFFECT_FOLDER_NAME;
    }

    public String getPreviewEffectFolder() {
        // With key "k" this gives cacheDir/k/preview_effect.
        return getRootFolder() + File.separator + EFFECT_PREVIEW_FOLDER_NAME;
    }

    public long getSize() {
        return size;
    }
}
