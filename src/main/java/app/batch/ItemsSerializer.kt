/*
 * Encodes and decodes Items as a two-element structure in the shape the kotlinx serialization
 * plugin generates. Both directions take their element serializers from Items.serializers, index 0
 * for downloaded wallpapers and 1 for created ones, matching the descriptor's element order.
 * Decoding reads element indices until the decoder signals the end, tracks which fields arrived in
 * a bitmask, and fails if either field is absent.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.batch

import app.wallpaper.model.KeyedItem
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.MissingFieldException
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object ItemsSerializer : GeneratedSerializer<app.batch.Items> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.parallax.data.wallpaper.data.source.SavedWallpaperDataSource.Items", this, 2).apply {
            // Passing false marks each element as required rather than optional.
            addElement("downloadedWallpapers", false)
            addElement("createdWallpapers", false)
        }

    override fun childSerializers(): Array<KSerializer<*>> =
        app.batch.Items.serializers.let { arrayOf(it[0], it[1]) }

    override fun deserialize(decoder: Decoder): app.batch.Items {
        val descriptor = this.descriptor
        val beginStructure = decoder.beginStructure(descriptor)
        val serializers = app.batch.Items.serializers
        var downloadedWallpapers: List<KeyedItem>? = null
        // Loop flag that drops to 0 only when decodeElementIndex returns -1, the end-of-structure
        // marker.
        var i = 1
        // Bitmask of decoded fields: 1 for downloadedWallpapers, 2 for createdWallpapers; a
        // repeated element just sets its bit again.
        var seen = 0
        var createdWallpapers: List<KeyedItem>? = null
        while (i != 0) {
            val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
            when (decodeElementIndex) {
                -1 -> i = 0
                0 -> {
                    downloadedWallpapers = beginStructure.decodeSerializableElement(descriptor, 0, serializers[0], downloadedWallpapers)
                    seen = seen or 1
                }
                1 -> {
                    createdWallpapers = beginStructure.decodeSerializableElement(descriptor, 1, serializers[1], createdWallpapers)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(decodeElementIndex)
            }
        }
        beginStructure.endStructure(descriptor)
        // Both fields are required.
        if ((seen and 3) != 3) {
            // Example: if only createdWallpapers arrived, seen is 2, so the filter keeps index 0
            // and reports downloadedWallpapers as missing.
            throw MissingFieldException(
                (0 until 2).filter { (seen and (1 shl it)) == 0 }.map { descriptor.getElementName(it) },
                descriptor.serialName
            )
        }
        // Both casts come after the check above, which ensures that each local was assigned.
        return app.batch.Items(downloadedWallpapers as List<KeyedItem>, createdWallpapers as List<KeyedItem>)
    }

    override fun typeParametersSerializers(): Array<KSerializer<*>> = emptyArray()

    override fun serialize(encoder: Encoder, value: app.batch.Items) {
        val descriptor = this.descriptor
        val composite = encoder.beginStructure(descriptor)
        val serializers = app.batch.Items.serializers
        composite.encodeSerializableElement(descriptor, 0, serializers[0], value.downloadedWallpapers)
        composite.encodeSerializableElement(descriptor, 1, serializers[1], value.createdWallpapers)
        composite.endStructure(descriptor)
    }
}
