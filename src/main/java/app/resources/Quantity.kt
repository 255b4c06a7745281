/*
 * A Text subtype that holds a plurals resource id. It is serializable under the shown name and is
 * parcelled by writing only that id. formatQuantity reads resources from the current Compose
 * context and picks the plural form for the given count, passing args through as format arguments.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.resources.TextResource.Quantity")
data class Quantity(
    val id: Int
): Text(

) {

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Only id is written, so the matching creator has to read back exactly one Int.
        dest.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    @Composable
    fun formatQuantity(
        int: Int,
        vararg args: Any
    ): String {
        // LocalContext.current can be read only during composition, which is why formatQuantity is
        // @Composable.
        val resources = LocalContext
            .current
            .resources

        return resources.getQuantityString(
            id,
            int,
            *args
        )
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Quantity> = ParcelableCreator(5)
    }
}
