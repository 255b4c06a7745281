/*
 * Writes a Path as its toString text and reads it back with Paths.get on the default file system.
 */
package app.serialization

import java.nio.file.Path
import java.nio.file.Paths
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A file [Path] as its string form.
 */
object PathSerializer : KSerializer<Path> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.parallax.serialization.Path", PrimitiveKind.STRING)

    /**
     * Paths.get throws InvalidPathException for a string that the file system cannot parse.
     */
    override fun deserialize(decoder: Decoder): Path = Paths.get(decoder.decodeString())

    override fun serialize(encoder: Encoder, value: Path) {
        encoder.encodeString(value.toString())
    }
}
