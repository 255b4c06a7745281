/*
 * Describes one item with an id, an icon int, a title, a subtitle and a position that decides its
 * sort order. It can be parcelled, but the drawable is held only in memory.
 */
package com.`in`.w3d.model

import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable

data class OptionsDialogItem constructor(
		val itemId: Int,
		val icon: Int = -1,
		var title: String?,
		var subTitle: String?,
		val position: Int
) : Parcelable, Comparable<OptionsDialogItem> {

	/**
	 * Declared outside the primary constructor, so data-class equals, hashCode and copy ignore it,
	 * and writeToParcel never writes it.
	 */
	var drawable: Drawable? = null

	constructor(itemId: Int, icon: Int = -1, title: String?, subTitle: String?, drawable: Drawable?, position: Int) : this(itemId, icon, title, subTitle, position) {
		this.drawable = drawable
	}

	/**
	 * Sorting a list of items orders them by position, so positions 3, 1 and 2 come out as 1, 2,
	 * 3.
	 */
	override fun compareTo(other: OptionsDialogItem) = position.compareTo(other.position)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(itemId)
		writeInt(icon)
		writeString(title)
		writeString(subTitle)
		writeInt(position)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<OptionsDialogItem> = object : Parcelable.Creator<OptionsDialogItem> {
			override fun createFromParcel(source: Parcel): OptionsDialogItem = OptionsDialogItem(
					source.readInt(),
					source.readInt(),
					source.readString(),
					source.readString(),
					source.readInt()
			)
			override fun newArray(size: Int): Array<OptionsDialogItem?> = arrayOfNulls(size)
		}
	}
}
