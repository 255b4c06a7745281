package com.`in`.w3d.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds an LWPModel from a parcel through its Parcel constructor, and allocates arrays filled
 * with nulls.
 */
class LWPModelCreator : Parcelable.Creator<LWPModel> {
    override fun createFromParcel(parcel: Parcel): LWPModel {
        return LWPModel(parcel)
    }

    override fun newArray(size: Int): Array<LWPModel?> {
        return arrayOfNulls(size)
    }
}
