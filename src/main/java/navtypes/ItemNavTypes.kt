package navtypes

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavType
import app.resources.Text
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Nav types of the route arguments that are app texts (written from its caller, the graph of
 * AppSetupFunction 24): [item] carries a Text, nullable or not, as its JSON in the route and in
 * the argument bundle; [itemList] a list of them the same way.
 */
object ItemNavTypes {

    val item: NavType<Text?> = object : NavType<Text?>(true) {
        override fun get(bundle: Bundle, key: String): Text? =
            bundle.getString(key)?.let { Json.decodeFromString(Text.serializer(), it) }

        override fun parseValue(value: String): Text? =
            if (value == "null") null else Json.decodeFromString(Text.serializer(), value)

        override fun put(bundle: Bundle, key: String, value: Text?) {
            bundle.putString(key, value?.let { Json.encodeToString(Text.serializer(), it) })
        }

        override fun serializeAsValue(value: Text?): String =
            Uri.encode(value?.let { Json.encodeToString(Text.serializer(), it) } ?: "null")
    }

    val itemList: NavType<List<Text>?> = object : NavType<List<Text>?>(true) {
        override fun get(bundle: Bundle, key: String): List<Text>? =
            bundle.getString(key)?.let { Json.decodeFromString(ListSerializer(Text.serializer()), it) }

        override fun parseValue(value: String): List<Text>? =
            if (value == "null") null else Json.decodeFromString(ListSerializer(Text.serializer()), value)

        override fun put(bundle: Bundle, key: String, value: List<Text>?) {
            bundle.putString(key, value?.let { Json.encodeToString(ListSerializer(Text.serializer()), it) })
        }

        override fun serializeAsValue(value: List<Text>?): String =
            Uri.encode(value?.let { Json.encodeToString(ListSerializer(Text.serializer()), it) } ?: "null")
    }
}
