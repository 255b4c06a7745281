/*
 * Carries one comment, its author's UserModel and a timestamp as a Parcelable value. writeToParcel
 * writes id, text, user and time, and the Parcel constructor must read them back in that same
 * order.
 */
package com.`in`.w3d.model

import android.os.Parcel
import android.os.Parcelable

import com.w3d.core.models.UserModel

data class CommentModel constructor(val id: Int,
                                    var comment: String,
                                    val user: UserModel,
                                    val time_stamp: Long) : Parcelable {
	/**
	 * Equality rests on id alone, so an edited comment still matches its earlier copy, and
	 * hashCode returns the id to stay consistent with it.
	 */
	override fun equals(other: Any?): Boolean {
		return (other as? CommentModel)?.let {
			id == it.id
		} ?: false
	}

	override fun hashCode(): Int {
		return id
	}

	constructor(source: Parcel) : this(
			source.readInt(),
			source.readString()!!,
			source.readParcelable<UserModel>(UserModel::class.java.classLoader)!!,
			source.readLong()
	)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
		writeInt(id)
		writeString(comment)
		writeParcelable(user, flags)
		writeLong(time_stamp)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<CommentModel> = object : Parcelable.Creator<CommentModel> {
			override fun createFromParcel(source: Parcel): CommentModel = CommentModel(source)
			override fun newArray(size: Int): Array<CommentModel?> = arrayOfNulls(size)
		}
	}
}
