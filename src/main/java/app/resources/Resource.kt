/*
 * A Text subtype that holds a string resource id, serializable under the shown name and parcelled
 * as a single Int.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.resources.TextResource.Resource")
data class Resource(
    val id: Int
) : Text() {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // The matching creator has to read back this one Int in the same order.
        dest.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Resource> = ParcelableCreator(7)
    }
}
