/*
 * Maps values for the wallpaper migration, selected by kind: kinds 0 and 2 parse a JSON string
 * into a JsonObject with the owner's parser, while kind 1 and any other kind turn a JsonObject
 * into a wallpaper through the owner's parseWallpaper.
 */
package app.wallpaper5

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

internal class WallpaperJsonMapper(
    private val owner: WallpaperPrefsMigration,
    private val kind: Int,
) : (Any?) -> Any? {

    /**
     * Input is cast per kind, so a value of the wrong type throws ClassCastException.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            0 -> {
                val jsonString = value as String
                val json = owner.jsonParser
                json.parseToJsonElement(jsonString).jsonObject
            }

            1 -> {
                val dto = value as JsonObject
                val wallpaperDto = owner.parseWallpaper(dto)
                wallpaperDto
            }

            2 -> {
                val s = value as String
                val json2 = owner.jsonParser
                json2.parseToJsonElement(s).jsonObject
            }

            else -> {
                val str = value as JsonObject
                val dto = owner.parseWallpaper(str)
                dto
            }
        }
    }
}
