/*
 * Describes one wallpaper layer: its type, its file name and the directory it lives in, plus
 * rotation and flip settings. getLocalPath joins directory and name with the platform separator.
 * Equality compares type, name and directory but ignores rotation and flips, so two copies of a
 * layer with different transforms still match. Parcel fields are read in the order they are
 * written.
 */
package com.in.w3d.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class LayerInfo implements Parcelable {

    public static final Creator<LayerInfo> CREATOR = new Creator<LayerInfo>() {
        @Override
        public LayerInfo createFromParcel(Parcel source) {
            return new LayerInfo(source);
        }

        @Override
        public LayerInfo[] newArray(int size) {
            return new LayerInfo[size];
        }
    };
    /**
     * New layers start unrotated and unflipped until the setters run.
     */
    private int rotation_angle = 0;
    private boolean flip_vertically = false;
    private boolean flip_horizontally = false;
    private int type;
    private String name;
    private String basePath;

    private LayerInfo() {
    }

    protected LayerInfo(Parcel in) {
        this.rotation_angle = in.readInt();
        this.flip_vertically = in.readByte() != 0;
        this.flip_horizontally = in.readByte() != 0;
        this.type = in.readInt();
        this.name = in.readString();
        this.basePath = in.readString();
    }

    public LayerInfo(String name, String basePath, int type) {
        this.type = type;
        this.name = name;
        this.basePath = basePath;
    }

    public void setFlipHorizontally(boolean flip_horizontally) {
        this.flip_horizontally = flip_horizontally;
    }

    public void setFlipVertically(boolean flip_vertically) {
        this.flip_vertically = flip_vertically;
    }

    public void setRotationAngle(int rotation_angle) {
        this.rotation_angle = rotation_angle;
    }

    public int getRotationAngle() {
        return rotation_angle;
    }

    public boolean isFlipHorizontally() {
        return flip_horizontally;
    }

    public boolean isFlipVertically() {
        return flip_vertically;
    }

    /**
     * A null basePath gives a path that begins with the text "null".
     */
    public String getLocalPath() {
        return basePath + File.separator + name;
    }

    String getBasePath() {
        return basePath;
    }

    public void setBasePath(String basePath) {
        this.basePath = basePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object obj) {
        // TextUtils.equals lets null names or directories compare equal to each other.
        return obj instanceof LayerInfo && ((LayerInfo) obj).type == this.type &&
                TextUtils.equals(((LayerInfo) obj).name, this.name) &&
                TextUtils.equals(((LayerInfo) obj).basePath, this.basePath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: rotation, two flip bytes, type, name,
        // basePath.
        dest.writeInt(this.rotation_angle);
        dest.writeByte(this.flip_vertically ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flip_horizontally ? (byte) 1 : (byte) 0);
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.basePath);
    }
}
