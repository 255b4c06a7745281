/*
 * Decodes a notification's included payload into IncludedUser or IncludedWallpaper by looking at
 * which keys the raw JSON object has, with no type discriminator field.
 */
package app.notification.network

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

// Picks the concrete included type by the key present in the JSON object.
object IncludedModelSerializer:
    JsonContentPolymorphicSerializer<IncludedModel>(IncludedModel::class){

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<IncludedModel> {
        // The user key is tested first, so an object with both keys decodes as IncludedUser. An
        // object with neither key throws IllegalStateException, and a non-object element fails
        // inside jsonObject.
        return when{
            "user" in element.jsonObject -> IncludedUser.serializer()
            "wallpaper" in element.jsonObject -> IncludedWallpaper.serializer()
            else -> error("unknown Item type")
        }
    }

}
