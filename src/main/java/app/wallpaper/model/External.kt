package app.wallpaper.model

import android.net.Uri
import kotlinx.serialization.Serializable

/**
 * Describes Content referenced by a uri.
 *
 * @param uri Content uri.
 */
@Serializable(with = ExternalContentSerializer::class)
data class External(
    val uri: Uri
) : LayerContent()
