/*
 * Holds search results as a user list and a wallpaper list plus a nextIndex value, mapped from
 * JSON keys by Gson's SerializedName and parcelable as a BaseModel. writeToParcel and CREATOR must
 * agree on one layout: for each list a presence flag, then its size and items, and finally
 * nextIndex.
 */
package com.`in`.w3d.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.w3d.core.models.BaseModel
import com.w3d.core.models.LWPModel
import com.w3d.core.models.UserModel

import java.util.ArrayList

data class SearchAllModel constructor(
		@SerializedName("user_list")
		val userList: List<ModelContainer<UserModel>>? = null,

		@SerializedName("wallpaper_list")
		val wallpaperList: ArrayList<ModelContainer<LWPModel>>? = null,

		@SerializedName("next_index")
		val nextIndex: Int
) : BaseModel() {

	override fun describeContents() = 0

	/**
	 * A null list is written as flag 0 alone, while two users give 1, then 2, then both
	 * containers.
	 */
	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		if (userList == null)
			writeInt(0)
		else {
			writeInt(1)
			writeInt(userList.size)
			userList.forEach {
				writeParcelable(it, flags)
			}
		}
		if (wallpaperList == null)
			writeInt(0)
		else {
			writeInt(1)
			writeInt(wallpaperList.size)
			wallpaperList.forEach {
				writeParcelable(it, flags)
			}
		}
		writeInt(nextIndex)
	}

	/**
	 * Returns -1 against every other model, whatever its content.
	 */
	override fun compareTo(other: BaseModel): Int = -1

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<SearchAllModel> = object : Parcelable.Creator<SearchAllModel> {
			@Suppress("UNCHECKED_CAST")
			override fun createFromParcel(source: Parcel): SearchAllModel {
				// Each list is preceded by a presence flag and then its size
				val userList = if (source.readInt() == 0)
					null
				else {
					val size = source.readInt()
					ArrayList<ModelContainer<UserModel>?>(size).apply {
						for (i in 0 until size)
							// Items are read with this class's class loader, in the order they
							// were written.
							add(source.readParcelable(SearchAllModel::class.java.classLoader))
					}
				}
				val wallpaperList = if (source.readInt() == 0)
					null
				else {
					val size = source.readInt()
					ArrayList<ModelContainer<LWPModel>?>(size).apply {
						for (i in 0 until size)
							add(source.readParcelable(SearchAllModel::class.java.classLoader))
					}
				}
				return SearchAllModel(
						userList as List<ModelContainer<UserModel>>?,
						wallpaperList as ArrayList<ModelContainer<LWPModel>>?,
						source.readInt()
				)
			}
			override fun newArray(size: Int): Array<SearchAllModel?> = arrayOfNulls(size)
		}
	}
}
