/*
 * Describes one entry of an options dialog: an id, an icon resource, a title, a subtitle and a
 * position used for sorting. Each item is parceled as five values in a fixed order, and
 * OptionsDialogItemCreator, exposed as CREATOR, rebuilds it from them in the same order. The
 * drawable is neither parceled nor used in equals or hashCode, so an item recreated from a parcel
 * has a null drawable.
 */
package com.`2in`.w3d.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

data class OptionsDialogItem(val itemId: Int, val icon: Int = -1, var title: String?,
                             var subTitle: String?, val position: Int) : Parcelable, Comparable<OptionsDialogItem> {

    var drawable: Drawable? = null

    /**
     * Sets the drawable after the primary constructor has run. As in the primary constructor, icon
     * defaults to -1.
     */
    constructor(itemId: Int, icon: Int = -1, title: String?, subTitle: String?, drawable: Drawable?, position: Int) : this(itemId, icon, title, subTitle, position) {
        this.drawable = drawable
    }

    /**
     * check if other object is equal to this one
     */
    override fun equals(other: Any?): Boolean {
        return if (this === other) true else if (other is OptionsDialogItem) {
            itemId == other.itemId && icon == other.icon && title == other.title && subTitle == other.subTitle && position == other.position
        } else false

    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, each step multiplying by 31. A null title or
        // subtitle adds 0.
        var result = itemId
        result = 31 * result + icon
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subTitle?.hashCode() ?: 0)
        result = 31 * result + position
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeInt(icon)
        parcel.writeString(title)
        parcel.writeString(subTitle)
        parcel.writeInt(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun compareTo(other: OptionsDialogItem): Int {
        // Orders by position only. For example, positions 2 and 5 give -1, and two different items
        // at the same position compare as 0.
        return if (this.position < other.position) {
            -1
        } else {
            if (this.position > other.position) 1 else 0
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OptionsDialogItem> = OptionsDialogItemCreator()
    }

    class OptionsDialogItemCreator : Parcelable.Creator<OptionsDialogItem> {
        override fun createFromParcel(parcel: Parcel): OptionsDialogItem {
            return OptionsDialogItem(parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<OptionsDialogItem?> {
            return arrayOfNulls(size)
        }
    }

}
