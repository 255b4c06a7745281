/*
 * Holds one comment with its author and timestamp and carries it across Android parcels.
 * writeToParcel writes the id, text, user and timestamp in that order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that order. Equality and hashing use only the id.
 */
package com.`2in`.w3d.model

import android.os.Parcel
import android.os.Parcelable
import com.w3d.core.models.UserModel

data class CommentModel(
    val id: Int,
    var comment: String,
    val user: UserModel,
    val time_stamp: Long
) : Parcelable {

    /**
     * Must read in the same order that writeToParcel writes. The non-null assertions throw if the
     * text or the user reads back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readParcelable(UserModel::class.java.classLoader)!!,
        parcel.readLong()
    )

    // Comments are identified by their id alone
    override fun equals(other: Any?): Boolean {
        val that = other as? CommentModel
        return that != null && this.id == that.id
    }

    override fun hashCode(): Int {
        // Returns the id itself, so two comments that are equal by id also hash alike.
        return this.id
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(comment)
        parcel.writeParcelable(user, flags)
        parcel.writeLong(time_stamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommentModel> {
        override fun createFromParcel(parcel: Parcel): CommentModel {
            return CommentModel(parcel)
        }

        override fun newArray(size: Int): Array<CommentModel?> {
            return arrayOfNulls(size)
        }
    }
}
