package app.wallpaper.model

import kotlinx.serialization.Serializable
import java.nio.file.Path

/**
 * Describes Content from local storage
 *
 *
 * @param filePath File path of the content in the local storage.
 */
@Serializable(with = LocalContentSerializer::class)
data class Local(
    val filePath: Path
) : LayerContent(){

}
