package app.feed.state

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import java.io.InputStream
import java.io.OutputStream

/**
 * The DataStore serializer of the wallpaper settings: WrapperHolder's kind 0 (its e, c and t), which
 * can't be built on its own because WrapperHolder merges it with library internals. The settings
 * are stored as JSON; an unreadable file is a corruption.
 */
object WallpaperSettingsFile : Serializer<WallpaperSettings> {
    override val defaultValue: WallpaperSettings
        get() = WallpaperSettings()

    override suspend fun readFrom(input: InputStream): WallpaperSettings =
        try {
            Json.decodeFromString(WallpaperSettings.serializer(), input.readBytes().toString(Charsets.UTF_8))
        } catch (e: SerializationException) {
            throw CorruptionException("Unable to read Settings", e)
        }

    override suspend fun writeTo(t: WallpaperSettings, output: OutputStream) {
        withContext(Dispatchers.IO) {
            output.write(Json.encodeToString(WallpaperSettings.serializer(), t).toByteArray(Charsets.UTF_8))
        }
    }
}
