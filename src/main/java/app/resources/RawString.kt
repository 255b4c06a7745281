/*
 * A Text subtype that wraps literal text. format returns the text unchanged, and parcelling writes
 * only the string.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.resources.TextResource.RawString")
data class RawString(
    val text: String
) : Text() {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        dest.writeString(text)
    }

    @Composable
    override fun format(
        args: Array<Any>
    ): String {
        // args are ignored, so any format specifiers inside text come back exactly as written.
        return text
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RawString> = ParcelableCreator(6)
    }
}
