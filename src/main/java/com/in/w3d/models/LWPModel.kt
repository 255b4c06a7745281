/*
 * Holds one live wallpaper's catalogue data. It is filled from JSON through the @SerializedName
 * keys and passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel read and write the same fields in the same order, and LWPModelCreator builds
 * instances through that constructor. Identity rests on key alone: equals and hashCode look only
 * at it, while compareTo adds up comparisons of many fields. from copies another instance's values
 * into this one.
 */
package com.`in`.w3d.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class LWPModel() : BaseModel() {
    @SerializedName("auhor")
    var author: String? = null
    var price: Float = 0.toFloat()
    var downloaded: Int = 0
    var key: String? = null
    @SerializedName("wallpaper_type_int")
    var wallpaperType: Byte = 0
    var name: String? = null
    var size: Long = 0
    //size of preview effect to show
    @SerializedName("preview_effect_size")
    private var previewEffectSize: Long = 0
    var tags: List<String>? = null
    @SerializedName("layer_info")
    var layerInfo: ArrayList<LayerInfo>? = null
    var thumb: String? = null
    @SerializedName("is_liked")
    var isLiked: Boolean = false
    @SerializedName("like_count")
    var likeCount: Int = 0
    @SerializedName("comment_count")
    var commentCount: Int = 0
    @SerializedName("upload_date")
    var uploadDate: Long = 0
    @SerializedName("domain")
    var domain: String? = null
    // Raw value; getEffectDomain() exposes it with the "/effects/" suffix
    @SerializedName("effect_domain")
    private var effectDomain: String? = null
    @SerializedName("contain_effect")
    var containEffect: Boolean = false
    @SerializedName("sub_heading")
    var subHeading: String? = null
    @SerializedName("video_ad_url")
    var videoAdUrl: String? = null
    var uploadStatus: Byte = 0
    var user: UserModel? = null
    @SerializedName("is_live")
    var isLive: Boolean = false

    /**
     * Appends the suffix only when the raw value exists, so "x" becomes "x/effects/" and null
     * stays null.
     */
    fun getEffectDomain(): String? {
        return if (effectDomain != null) {
            "$effectDomain/effects/"
        } else {
            null
        }
    }

    /**
     * Adds up the results of the individual field comparisons rather than stopping at the first
     * difference, so fields that differ in opposite directions can cancel out. For example, price
     * 1.0 against 2.0 gives -1 and downloaded 10 against 5 gives +1, for a total of 0 when every
     * other field is equal. Any argument that is not an LWPModel yields -1.
     */
    override fun compareTo(other: BaseModel): Int {
        if (other is LWPModel) {
            val lwp = other as LWPModel?
            var diff: Int
            diff = price.compareTo(lwp!!.price)
            diff += downloaded.compareTo(lwp.downloaded)
            diff += wallpaperType.compareTo(lwp.wallpaperType)
            // A null own name counts as -1 whatever the other name is, and a null other name is
            // compared as the empty string. String.compareTo can add more than 1 in magnitude to
            // the total.
            diff += if (name != null)
                name!!.compareTo(if (lwp.name != null) lwp.name!! else "")
            else
                -1
            diff += if (size < lwp.size)
                -1
            else if (size == lwp.size)
                0
            else
                1
            diff += if (thumb != null)
                thumb!!.compareTo(if (lwp.thumb != null) lwp.thumb!! else "")
            else
                -1
            diff += java.lang.Boolean.valueOf(isLiked).compareTo(java.lang.Boolean.valueOf(lwp?.isLiked ?: false))
            diff += likeCount.compareTo(lwp.likeCount)
            diff += commentCount.compareTo(lwp.commentCount)
            diff += if (uploadDate < lwp.uploadDate)
                -1
            else if (uploadDate == lwp.uploadDate)
                0
            else
                1
            diff += uploadStatus.compareTo(lwp.uploadStatus)
            return diff
        } else {
            return -1
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field in one but not the other misaligns every later read.
     */
    constructor(parcel: Parcel) : this() {
        author = parcel.readString()
        price = parcel.readFloat()
        downloaded = parcel.readInt()
        key = parcel.readString()
        wallpaperType = parcel.readByte()
        name = parcel.readString()
        size = parcel.readLong()
        previewEffectSize = parcel.readLong()
        // Each list comes back as a new list, or as null when null was written.
        tags = parcel.createStringArrayList()
        layerInfo = parcel.createTypedArrayList(LayerInfo.CREATOR)
        thumb = parcel.readString()
        // Booleans travel as one byte, and any non-zero byte reads as true.
        isLiked = parcel.readByte() != 0.toByte()
        likeCount = parcel.readInt()
        commentCount = parcel.readInt()
        uploadDate = parcel.readLong()
        domain = parcel.readString()
        effectDomain = parcel.readString()
        containEffect = parcel.readByte() != 0.toByte()
        subHeading = parcel.readString()
        videoAdUrl = parcel.readString()
        uploadStatus = parcel.readByte()
        // Uses UserModel's class loader to locate its creator while unparceling.
        user = parcel.readParcelable(UserModel::class.java.classLoader)
        isLive = parcel.readByte() != 0.toByte()
    }

    /**
     * Overwrites this instance with the argument's values. The layer list is copied into a new
     * ArrayList, so later adds or removes on either list leave the other unchanged, while tags is
     * shared by reference. The argument's layerInfo must be non-null or the !! throws. When the
     * argument's user is null, this.user keeps its current value rather than being cleared.
     */
    fun from(lwpModel: LWPModel) {
        this.author = lwpModel.author
        this.price = lwpModel.price
        this.downloaded = lwpModel.downloaded
        this.key = lwpModel.key
        this.wallpaperType = lwpModel.wallpaperType
        this.name = lwpModel.name
        this.size = lwpModel.size
        this.previewEffectSize = lwpModel.previewEffectSize
        this.tags = lwpModel.tags
        this.layerInfo = ArrayList(lwpModel.layerInfo!!)
        this.thumb = lwpModel.thumb
        this.isLiked = lwpModel.isLiked
        this.likeCount = lwpModel.likeCount
        this.commentCount = lwpModel.commentCount
        this.uploadDate = lwpModel.uploadDate
        this.domain = lwpModel.domain
        this.effectDomain = lwpModel.effectDomain
        this.containEffect = lwpModel.containEffect
        this.subHeading = lwpModel.subHeading
        this.videoAdUrl = lwpModel.videoAdUrl
        this.uploadStatus = lwpModel.uploadStatus
        if (lwpModel.user != null) {
            this.user = UserModel(lwpModel.user!!)
        }
        this.isLive = lwpModel.isLive
    }

    /**
     * Two models are equal when both have the same non-null key
     */
    override fun equals(other: Any?): Boolean {
        // When neither side has a key, models are never equal, not even an instance compared with
        // itself.
        if (other is LWPModel) {
            val lwpModel = other as LWPModel?
            if (lwpModel!!.key != null && key != null && lwpModel.key == key) {
                return true
            }
        }
        return false
    }

    /**
     * @return number of layer this wallpaper has
     */
    val noOfLayers: Int
        get() = if (layerInfo != null)
            layerInfo!!.size
        else
            0

    /**
     * Hashes only key, matching equals; a null key gives 0.
     */
    override fun hashCode(): Int {
        return key?.hashCode() ?: 0
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the contract the Parcel constructor relies on; flags is passed on to the
     * nested user parcelable.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(author)
        parcel.writeFloat(price)
        parcel.writeInt(downloaded)
        parcel.writeString(key)
        parcel.writeByte(wallpaperType)
        parcel.writeString(name)
        parcel.writeLong(size)
        parcel.writeLong(previewEffectSize)
        parcel.writeStringList(tags)
        parcel.writeTypedList(layerInfo)
        parcel.writeString(thumb)
        parcel.writeByte(if (isLiked) 1.toByte() else 0.toByte())
        parcel.writeInt(likeCount)
        parcel.writeInt(commentCount)
        parcel.writeLong(uploadDate)
        parcel.writeString(domain)
        parcel.writeString(effectDomain)
        parcel.writeByte(if (containEffect) 1.toByte() else 0.toByte())
        parcel.writeString(subHeading)
        parcel.writeString(videoAdUrl)
        parcel.writeByte(uploadStatus)
        parcel.writeParcelable(user, flags)
        parcel.writeByte(if (isLive) 1.toByte() else 0.toByte())
    }

    companion object {

        @JvmField val CREATOR = LWPModelCreator()
    }

}
