package batch

import androidx.datastore.core.Serializer
import app.batch.Items
import app.batch.WallpaperWriter
import java.io.InputStream
import java.io.OutputStream
import kotlinx.serialization.json.Json

/**
 * How the saved-wallpaper store's Items are kept in their DataStore file: as the JSON WallpaperWriter
 * writes. Written from app/di ModuleDefinitions 7, which creates that DataStore with BatchFactory(0)
 * and WallpaperPrefsSupplier(context, 0), and from WallpaperWriter.
 */
class BatchFactory(val kind: Int) : Serializer<Items> {

    override val defaultValue: Items = Items(emptyList(), emptyList())

    override suspend fun readFrom(input: InputStream): Items =
        Json.decodeFromString(Items.serializer(), input.readBytes().decodeToString())

    override suspend fun writeTo(t: Items, output: OutputStream) {
        WallpaperWriter(output, t).write()
    }
}
