package app.wallpaper.core.util

import app.util.AppPrefs
import app.util.ZipExtractor
import com.`in`.w3d.AppLWP
import java.io.File
import java.io.IOException

/**
 * Where wallpapers and effects are kept on this device: one folder per wallpaper or effect under
 * the app's files directory.
 */
object StorageUtils {

    fun getFolderFor(name: String): File = File(AppLWP.getInstance().filesDir, name)

    /**
     * The file a download is written to: fileName in the folder, or the url's last path segment.
     * With createFolder the folder is made when missing.
     */
    fun getOutputFile(folder: String, url: String, fileName: String?, createFolder: Boolean): File {
        val dir = getFolderFor(folder)
        if (createFolder && !dir.exists()) {
            dir.mkdirs()
        }
        return File(dir, fileName ?: url.substringAfterLast('/'))
    }

    /**
     * The folder preview_effect.zip of an effect unpacks into.
     */
    fun getPreviewEffectFolder(name: String): File = File(getFolderFor(name), "preview_effect")

    /**
     * The size of the unpacked atlas as recorded when it was unzipped (ZipExtractor), 0 if never.
     */
    fun getPngAtlasSize(folder: File): Long = AppPrefs.getLong(folder.parent + "-" + folder.name, 0L)
}

/**
 * Total length of the files under this folder.
 */
fun File.computeSize(): Long = walkTopDown().filter { it.isFile }.sumOf { it.length() }

/**
 * Unzips the archive next to itself (ZipExtractor); false when that fails.
 */
fun unzip(file: File, deleteZip: Boolean): Boolean = try {
    ZipExtractor.INSTANCE.unzip(file, deleteZip)
    true
} catch (e: IOException) {
    false
}
