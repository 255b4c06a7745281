/*
 * Describes one wallpaper layer, which Gson reads from JSON by the serialized names and Android
 * passes between components as a Parcelable. The parcel constructor and writeToParcel must keep
 * the same field order. Equality compares only some of the fields, and the two path properties
 * build file locations from the base directories and file names.
 */
package com.w3d.core.models

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import java.io.File

data class LayerInfo(var name: String,
                     var basePath: String? = null,
                     var maskBasePath: String? = null,
                     @SerializedName("depth_mask") var depthMaskName: String? = null,
                     var type: Int = 0,
                     @SerializedName("is_static") var isStatic: Boolean = false,
                     @SerializedName("rotation_angle") var rotationAngle: Int = 0,
                     @SerializedName("flip_vertically") var isFlipVertically: Boolean = false,
                     @SerializedName("flip_horizontally") var isFlipHorizontally: Boolean = false,
                     @SerializedName("depth_gyro") var depthGyro: Float = 0.0f): Parcelable {
    /**
     * Reads fields in the order writeToParcel writes them, and a nonzero byte means true; a null
     * name throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readInt(),
            parcel.readByte() != 0.toByte(),
            parcel.readByte() != 0.toByte(),
            parcel.readFloat()) {
    }

    /**
     * Only type, name, isStatic, basePath and depthMaskName count, so layers that differ only in
     * rotation, flips, depthGyro or maskBasePath are equal; TextUtils.equals treats two nulls as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is LayerInfo -> other.type == type && TextUtils.equals(other.name, name) && other.isStatic == isStatic &&
                    TextUtils.equals(other.basePath, basePath) && TextUtils.equals(other.depthMaskName, depthMaskName)
            else -> false
        }
    }

    /**
     * Uses only fields that equals also compares, so equal layers hash alike; a null string adds
     * 0.
     */
    override fun hashCode(): Int {
        var result = basePath?.hashCode() ?: 0
        result = 31 * result + type
        result = 31 * result + isStatic.hashCode()
        result = 31 * result + (depthMaskName?.hashCode()?:0)
        return result
    }

    /**
     * When maskBasePath is null, basePath is used instead: basePath "/w/a" and depthMaskName
     * "d.png" give "/w/a/d.png" where the separator is "/".
     */
    val localMaskPath: String? get() {
        return "${maskBasePath ?: basePath}${File.separator}$depthMaskName"
    }

    val localPath: String get() {
        return "$basePath${File.separator}$name"
    }

    /**
     * Booleans go out as bytes 1 or 0, so adding a field means changing this method and the parcel
     * constructor together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(basePath)
        parcel.writeString(maskBasePath)
        parcel.writeString(depthMaskName)
        parcel.writeInt(type)
        parcel.writeByte(if (isStatic) 1 else 0)
        parcel.writeInt(rotationAngle)
        parcel.writeByte(if (isFlipVertically) 1 else 0)
        parcel.writeByte(if (isFlipHorizontally) 1 else 0)
        parcel.writeFloat(depthGyro)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "LayerInfo(name=$name, basePath=$basePath, maskBasePath=$maskBasePath, depthMaskName=$depthMaskName, " +
                "type=$type, isStatic=$isStatic, rotationAngle=$rotationAngle, isFlipVertically=$isFlipVertically, " +
                "isFlipHorizontally=$isFlipHorizontally, depthGyro=$depthGyro)"
    }

    /**
     * Android's Parcelable mechanism finds this companion by the CREATOR name to rebuild single
     * instances and arrays.
     */
    companion object CREATOR : Parcelable.Creator<LayerInfo> {
        override fun createFromParcel(parcel: Parcel): LayerInfo {
            return LayerInfo(parcel)
        }

        override fun newArray(size: Int): Array<LayerInfo?> {
            return arrayOfNulls(size)
        }
    }
}
