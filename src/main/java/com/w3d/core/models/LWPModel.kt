/*
 * Holds one live wallpaper's data as read from JSON through Gson field names, and moves it between
 * Android components as a Parcel. writeToParcel and ParcelCreator.createFromParcel must keep the
 * same field order, since a Parcel carries no field names, and CREATOR is how Android finds the
 * creator. Equality and hash use only key, while compareTo orders by price and then the other
 * fields it lists, never by key.
 */
package com.w3d.core.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * createFromParcel passes values to this constructor by position, so reordering or adding
 * parameters here needs the same change in both the reader and writeToParcel.
 */
data class LWPModel(
        @SerializedName("auhor")
        var author: String,
        var price: Float = 0.0f,
        var downloaded: Int = 0,
        @SerializedName("wallpaper_type_int")
        var wallpaperType: Byte = 0,
        var key: String,
        var name: String,
        var size: Long = 0,
        var tags: MutableList<String>? = null,
        @SerializedName("layer_info")
        var layerInfo: ArrayList<LayerInfo>,
        var thumb: String? = null,
        @SerializedName("is_liked")
        var isLiked: Boolean = false,
        @SerializedName("like_count")
        var likeCount: Int = 0,
        @SerializedName("comment_count")
        var commentCount: Int = 0,
        @SerializedName("depth_type")
        var depthType: Byte = 0,
        @SerializedName("upload_date")
        var uploadDate: Long = 0,
        @SerializedName("domain")
        var domain: String? = null,
        @SerializedName("effect_domain")
        private val effectDomain: String? = null,
        @SerializedName("contain_effect")
        var containEffect: Boolean = false,
        @SerializedName("sub_heading")
        var subHeading: String? = null,
        @SerializedName("video_ad_url")
        var videoAdUrl: String? = null,
        var uploadStatus: Byte = 0,
        var user: UserModel? = null,
        @SerializedName("is_live")
        var isLive: Boolean = false
) : BaseModel() {

    // Base path of the effects, or null when no effect domain is set
    fun getEffectDomain(): String? {
        // For example, an effectDomain of "a" gives "a/effects/".
        return if (effectDomain == null) null else "$effectDomain/effects/"
    }

    /**
     * Zero says the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are compared in order and the first difference decides. For example, a lower price
     * sorts first whatever the downloads; a null thumb sorts before any other. Anything that is
     * not an LWPModel compares as -1.
     */
    override fun compareTo(other: BaseModel): Int {
        var comparison = -1

        if (other is LWPModel) {
            comparison = price.compareTo(other.price)
            if (comparison == 0) comparison = downloaded.compareTo(other.downloaded)
            if (comparison == 0) comparison = wallpaperType.compareTo(other.wallpaperType)
            if (comparison == 0) comparison = name.compareTo(other.name)
            // Size uses an explicit three-way test that yields -1, 0 or 1, so a size of 10 against
            // 20 gives -1.
            if (comparison == 0) comparison = if (size < other.size)
                -1
            else if (size == other.size)
                0
            else
                1
            // compareValues puts a null thumb before any string and otherwise compares the strings
            // lexically.
            if (comparison == 0) comparison = compareValues(thumb, other.thumb)
            // Mapping the flags to 1 and 0 sorts an unliked model before a liked one.
            if (comparison == 0) comparison = (if (isLiked) 1 else 0).compareTo(if (other.isLiked) 1 else 0)
            if (comparison == 0) comparison = likeCount.compareTo(other.likeCount)
            if (comparison == 0) comparison = commentCount.compareTo(other.commentCount)
            if (comparison == 0) comparison = depthType.compareTo(other.depthType)
            if (comparison == 0) comparison = if (uploadDate < other.uploadDate)
                -1
            else if (uploadDate == other.uploadDate)
                0
            else
                1
            if (comparison == 0) comparison = uploadStatus.compareTo(other.uploadStatus)
        }

        return comparison
    }

    /**
     * Two models are equal when their keys match, even if every other field differs; hashCode uses
     * the same key, so sets and maps keep one entry per key.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is LWPModel) {
            other.key == this.key
        } else false
    }

    override fun hashCode(): Int {
        return key.hashCode()
    }

    override fun toString(): String {
        // Prints effectDomain as stored, without the /effects/ suffix that getEffectDomain adds.
        return "LWPModel(author=$author, price=$price, downloaded=$downloaded, wallpaperType=$wallpaperType, key=$key, name=$name, size=$size, tags=$tags, layerInfo=$layerInfo, thumb=$thumb, isLiked=$isLiked, likeCount=$likeCount, commentCount=$commentCount, depthType=$depthType, uploadDate=$uploadDate, domain=$domain, effectDomain=$effectDomain, containEffect=$containEffect, subHeading=$subHeading, videoAdUrl=$videoAdUrl, uploadStatus=$uploadStatus, user=$user, isLive=$isLive)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.author)
        dest.writeFloat(this.price)
        dest.writeInt(this.downloaded)
        dest.writeByte(this.wallpaperType)
        dest.writeString(this.key)
        dest.writeString(this.name)
        dest.writeLong(this.size)
        // writeStringList accepts a null tags list, and createStringArrayList reads it back as
        // null.
        dest.writeStringList(this.tags)
        // The count goes first so the reader knows how many LayerInfo entries follow; an empty
        // list writes just 0.
        dest.writeInt(this.layerInfo.size)
        for (layerInfo in this.layerInfo) {
            dest.writeParcelable(layerInfo, flags)
        }
        dest.writeString(this.thumb)
        dest.writeInt(if (this.isLiked) 1 else 0)
        dest.writeInt(this.likeCount)
        dest.writeInt(this.commentCount)
        dest.writeByte(this.depthType)
        dest.writeLong(this.uploadDate)
        dest.writeString(this.domain)
        dest.writeString(this.effectDomain)
        dest.writeInt(if (this.containEffect) 1 else 0)
        dest.writeString(this.subHeading)
        dest.writeString(this.videoAdUrl)
        dest.writeByte(this.uploadStatus)
        // An int flag marks whether a UserModel follows, so the reader can tell a null user from a
        // written one.
        if (this.user != null) {
            dest.writeInt(1)
            this.user!!.writeToParcel(dest, 0)
        } else {
            dest.writeInt(0)
        }

        dest.writeInt(if (this.isLive) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<LWPModel> {

        override fun createFromParcel(parcel: Parcel): LWPModel {
            // Each read must match the write order in writeToParcel; author, key and name are
            // asserted non-null because the constructor requires them.
            return LWPModel(
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readInt(),
                    parcel.readByte(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.createStringArrayList(),
                    parcel.readInt().let { count ->
                        ArrayList<LayerInfo>(count).apply {
                            repeat(count) {
                                // The LWPModel class loader is used to load each LayerInfo, and a
                                // null entry throws here.
                                add(parcel.readParcelable<LayerInfo>(LWPModel::class.java.classLoader)!!)
                            }
                        }
                    },
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readByte(),
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readByte(),
                    if (parcel.readInt() != 0) UserModel.CREATOR.createFromParcel(parcel) else null,
                    parcel.readInt() != 0)
        }

        /**
         * Elements start as null for the caller to fill.
         */
        override fun newArray(size: Int): Array<LWPModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<LWPModel> = ParcelCreator()
    }
}
