package app.util

import app.wallpaper.core.util.StorageUtils
import com.google.gson.Gson
import com.w3d.core.models.LWPModel
import java.io.File

/**
 * The preference calls of the old downloader and editor (written from their callers), over the
 * app's one store, AppPrefs, where the rest of the program reads the same keys: the saved themes,
 * the private effect key counter and the sizes ZipExtractor records.
 */
object SharedPrefUtils {

    /**
     * The unpacked size recorded for this folder when its archive was unzipped, 0 if never.
     */
    @JvmStatic
    fun getSavedSize(folder: File): Long = StorageUtils.getPngAtlasSize(folder)

    fun remove(key: String) = AppPrefs.remove(key)

    fun getLong(key: String, defValue: Long): Long = AppPrefs.getLong(key, defValue)

    fun putInt(key: String, value: Int) = AppPrefs.putInt(key, value)

    fun saveModel(model: LWPModel) = AppPrefs.saveModel(model)

    /**
     * The set stored under key (as JSON, like the bought wallpaper and effect sets), or defValue.
     */
    @Suppress("UNCHECKED_CAST")
    fun getStringSet(key: String, defValue: Set<String>): Set<String> = AppUtils.getValue(key, defValue) as Set<String>

    fun putStringSet(key: String, values: Set<String>) = AppPrefs.putString(key, Gson().toJson(values))
}
