package com.`in`.w3d.theme

import android.os.Parcel
import android.os.Parcelable
import com.w3d.core.models.LayerInfo
import io.togoto.imagezoomcrop.photoview.PhotoView

/**
 * One row of the editor's layer list: its place in the list, the layer it shows (null for the
 * chooser row) and the view that shows it. The view is not saved with the row.
 */
class CreateThemeModel() : Parcelable {
    var position: Int = 0
    var layerInfo: LayerInfo? = null
    var photoView: PhotoView? = null

    constructor(parcel: Parcel) : this() {
        position = parcel.readInt()
        layerInfo = parcel.readParcelable(LayerInfo::class.java.classLoader)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeParcelable(layerInfo, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CreateThemeModel> {
        override fun createFromParcel(parcel: Parcel): CreateThemeModel = CreateThemeModel(parcel)

        override fun newArray(size: Int): Array<CreateThemeModel?> = arrayOfNulls(size)
    }
}
