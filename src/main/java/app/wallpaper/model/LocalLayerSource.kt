package app.wallpaper.model

import kotlinx.serialization.Serializable
import java.nio.file.Path

/**
 * Thumbnail stored in local storage.
 *
 * @param filePath File path of the thumbnail.
 */
@Serializable(with = LocalLayerSourceSerializer::class)
data class LocalLayerSource(
    val filePath: Path
) : ThumbContent()
