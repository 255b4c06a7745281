/*
 * Sealed base of parcelable text resources.
 */
package app.resources

import android.os.Parcelable
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.parallax.resources.TextResource")
sealed class Text : Parcelable {

    @Composable
    open fun format(
        args: Array<Any>
    ): String {
        // The base format treats the text as a Resource id and fills its placeholders from args in
        // order.
        return stringResource(
            (this as Resource).id,
            *args
        )
    }
}
