/*
 * Holds one page of search results: optional lists of users and wallpapers, each element wrapped
 * in ModelContainer, and the index of the next page, mapped from JSON through the Gson field
 * names. In a parcel, each list is written as a presence flag, then a size, then its elements. The
 * nested creator, exposed as CREATOR, reads back the same layout and rebuilds null when the flag
 * is 0.
 */
package com.`2in`.w3d.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.w3d.core.models.BaseModel
import com.w3d.core.models.LWPModel
import com.w3d.core.models.UserModel

data class SearchAllModel
constructor(
    @SerializedName("user_list") val userList: List<ModelContainer<UserModel>>? = null,
    @SerializedName("wallpaper_list") val wallpaperList: ArrayList<ModelContainer<LWPModel>>? = null,
    @SerializedName("next_index") val nextIndex: Int) : BaseModel() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only the flag 0, while an empty list writes flag 1 and size 0, so the
        // two stay distinct after a round trip.
        dest.writeInt(if (this.userList != null) 1 else 0)
        if (this.userList != null) {
            dest.writeInt(this.userList.size)
            for (user in this.userList) {
                dest.writeParcelable(user, flags)
            }
        }
        dest.writeInt(if (this.wallpaperList != null) 1 else 0)
        if (this.wallpaperList != null) {
            dest.writeInt(this.wallpaperList.size)
            for (lwp in this.wallpaperList) {
                dest.writeParcelable(lwp, flags)
            }
        }
        // nextIndex is written last, so the creator must read it last.
        dest.writeInt(this.nextIndex)
    }

    override fun compareTo(other: BaseModel): Int {
        return -1
    }

    class SearchAllModelCreator : Parcelable.Creator<SearchAllModel> {
        override fun createFromParcel(source: Parcel): SearchAllModel {

            return SearchAllModel(
                if (source.readInt() != 0) source.run {
                    val listSize = readInt()
                    val list = ArrayList<ModelContainer<UserModel>>(listSize)

                    var i = listSize
                    while (i != 0) {
                        list.add(readParcelable<ModelContainer<UserModel>>(SearchAllModel::class.java.classLoader))
                        i--
                    }
                    list
                } else
                    null,
                if (source.readInt() != 0) source.run {
                    val listSize = readInt()
                    val list = ArrayList<ModelContainer<LWPModel>>(listSize)

                    var i = listSize
                    while (i != 0) {
                        list.add(readParcelable<ModelContainer<LWPModel>>(SearchAllModel::class.java.classLoader))
                        i--
                    }
                    list
                } else
                    null,
                source.readInt()
            )
        }

        override fun newArray(size: Int): Array<SearchAllModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAllModel> = SearchAllModelCreator()
    }
}
