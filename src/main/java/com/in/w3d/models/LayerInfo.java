/*
 * Holds one layer's file location (a base directory plus a file name), its type, its static flag
 * and its rotation and flip settings, and carries them across Android Parcels. Gson can fill it
 * from JSON, with the key is_static mapped onto isStatic. Identity for equals and hashCode covers
 * only type, name, isStatic and basePath, so two layers that differ only in rotation or flips
 * compare equal.
 */
package com.in.w3d.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.File;

public class LayerInfo implements Parcelable {
  /**
   * Rebuilds instances through the Parcel constructor, so a LayerInfo read back holds the fields
   * that writeToParcel wrote.
   */
  public static final Creator<LayerInfo> CREATOR =
      new Creator<LayerInfo>() {
        @Override public LayerInfo createFromParcel(Parcel in) {
          return new LayerInfo(in);
        }

        @Override public LayerInfo[] newArray(int size) {
          return new LayerInfo[size];
        }
      };
  public int type;
  public String name;
  public String basePath;
  public int rotation_angle = 0;
  public boolean flip_vertically = false;
  public boolean flip_horizontally = false;
  @SerializedName("is_static") public boolean isStatic = false;

  public LayerInfo() {
    // Empty bean constructor
  }

  /** Constructor with fields */
  public LayerInfo(String name, String basePath, int type, boolean isStatic) {
    this.type = type;
    this.name = name;
    this.basePath = basePath;
    this.isStatic = isStatic;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them; reordering one side without the
   * other shifts every later value. Booleans travel as one byte, and any nonzero byte means true.
   */
  public LayerInfo(Parcel in) {
    rotation_angle = in.readInt();
    flip_vertically = in.readByte() != 0;
    flip_horizontally = in.readByte() != 0;
    type = in.readInt();
    name = in.readString();
    basePath = in.readString();
    isStatic = in.readByte() != 0;
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(rotation_angle);
    dest.writeByte((byte) (flip_vertically ? 1 : 0));
    dest.writeByte((byte) (flip_horizontally ? 1 : 0));
    dest.writeInt(type);
    dest.writeString(name);
    dest.writeString(basePath);
    dest.writeByte((byte) (isStatic ? 1 : 0));
  }

  /**
   * Names and base paths are compared with TextUtils.equals, so two null names count as equal.
   */
  @Override public boolean equals(Object obj) {
    if (obj instanceof LayerInfo) {
      LayerInfo info = (LayerInfo) obj;
      return info.type == this.type && TextUtils.equals(info.name, this.name) &&
          info.isStatic == this.isStatic && TextUtils.equals(info.basePath, this.basePath);
    }
    return false;
  }

  /**
   * Mixes the same four fields as equals with the usual 31 multiplier, which keeps the hashes of
   * equal objects equal; a null string adds 0.
   */
  @Override public int hashCode() {
    int result = type;
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (isStatic ? 1 : 0);
    result = 31 * result + (basePath != null ? basePath.hashCode() : 0);
    return result;
  }

  /** @return base path of {@link #name} */
  public String getBasePath() {
    return basePath;
  }

  /** Set base path of {@link #name} */
  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  /** @return complete path combine with {@link #basePath} and {@link #name} */
  public String getLocalPath() {
    // Example: basePath "/cache/effect/a" and name "x.png" give "/cache/effect/a/x.png" where the
    // separator is "/".
    return basePath + File.separator + name;
  }

  /** @return file name */
  public String getName() {
    return name;
  }

  /** Set file name */
  public void setName(String name) {
    this.name = name;
  }

  public int getRotationAngle() {
    return rotation_angle;
  }

  public void setRotationAngle(int rotation_angle) {
    this.rotation_angle = rotation_angle;
  }

  public boolean isFlipVertically() {
    return flip_vertically;
  }

  public void setFlipVertically(boolean flip_vertically) {
    this.flip_vertically = flip_vertically;
  }

  public boolean isFlipHorizontally() {
    return flip_horizontally;
  }

  public void setFlipHorizontally(boolean flip_horizontally) {
    this.flip_horizontally = flip_horizontally;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }
}
