/*
 * Encodes one Items value as JSON and writes its UTF-8 bytes to the stream, leaving flushing and
 * closing to the caller.
 */
package app.batch

import java.io.OutputStream
import kotlinx.serialization.json.Json

class WallpaperWriter(
    val file: OutputStream,
    val wallpaper: Items
) {
    fun write() {
        file.write(
            Json.encodeToString(Items.serializer(), wallpaper).toByteArray(Charsets.UTF_8)
        )
    }
}
