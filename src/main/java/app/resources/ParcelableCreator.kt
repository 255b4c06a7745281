/*
 * Rebuilds text resources from a parcel; the kind given to the constructor, not the parcel, picks
 * the class.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable

/**
 * One creator class for the text resources; kind picks the class read back.
 */
@Suppress("UNCHECKED_CAST")
class ParcelableCreator<T>(
    private val kind: Int
) : Parcelable.Creator<T> {

    override fun createFromParcel(source: Parcel): T {
        // Kind 5 reads an int into Quantity, 6 reads a string into RawString, and any other kind
        // reads an int id into Resource.
        return when (kind) {
            5 -> Quantity(source.readInt())
            6 -> RawString(source.readString()!!)
            else -> Resource(source.readInt())
        } as T
    }

    override fun newArray(size: Int): Array<T?> {
        return when (kind) {
            5 -> arrayOfNulls<Quantity>(size)
            6 -> arrayOfNulls<RawString>(size)
            else -> arrayOfNulls<Resource>(size)
        } as Array<T?>
    }
}
