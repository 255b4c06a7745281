/*
 * Stand-in for droidninja.filepicker.models.Media (the FilePicker library, not served by any
 * registry): one picked file, with the members the old layer chooser reads.
 */
package droidninja.filepicker.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class Media(val name: String, val path: Uri, val mimeType: String?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(path, flags)
        parcel.writeString(mimeType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Media> {
        override fun createFromParcel(parcel: Parcel): Media =
            Media(parcel.readString()!!, parcel.readParcelable(Uri::class.java.classLoader)!!, parcel.readString())

        override fun newArray(size: Int): Array<Media?> = arrayOfNulls(size)
    }
}
