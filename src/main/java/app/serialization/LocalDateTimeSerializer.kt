/*
 * Converts a LocalDateTime to and from a long count of epoch milliseconds through the device's
 * current default zone, so a value written in one zone reads back shifted in another.
 */
package app.serialization

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * A [LocalDateTime] as epoch milliseconds, read and written in the device's default zone.
 */
object LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    /**
     * Encoded as a primitive LONG under this serial name.
     */
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("com.parallax.serialization.LocalDateTime", PrimitiveKind.LONG)

    override fun deserialize(decoder: Decoder): LocalDateTime =
        LocalDateTime.ofInstant(Instant.ofEpochMilli(decoder.decodeLong()), ZoneId.systemDefault())

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        // Anything finer than a millisecond is dropped, and a local time that falls in a
        // daylight-saving gap is moved forward by atZone.
        encoder.encodeLong(value.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
    }
}
