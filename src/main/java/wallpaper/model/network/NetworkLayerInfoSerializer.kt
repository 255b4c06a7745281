/*
 * Picks the layer deserializer from each JSON object's integer "type" field before decoding: 1
 * Effect, 2 Image, 3 DepthImage, anything else throws.
 */
package wallpaper.model.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

object NetworkLayerInfoSerializer : JsonContentPolymorphicSerializer<FeedItem>(
    FeedItem::class
) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<FeedItem> {
        val typeElement: JsonElement? = element.jsonObject["type"]
        // A missing, non-numeric or out-of-Int-range type becomes null and reaches the throwing
        // branch; the range check keeps 4294967298 from wrapping to 2 through toInt.
        val type = typeElement?.let {
            it.jsonPrimitive.longOrNull
        }?.takeIf { long ->
            long in Int.MIN_VALUE..Int.MAX_VALUE
        }?.toInt()
        return when (type) {
            1 -> Effect.serializer()
            2 -> Image.serializer()
            3 -> DepthImage.serializer()
            else -> {
                throw IllegalStateException("unknown Item type $type")
            }
        }
    }
}
