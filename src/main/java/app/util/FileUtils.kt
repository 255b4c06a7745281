package app.util

import com.`in`.w3d.AppLWP
import android.content.Context
import android.os.AsyncTask
import android.os.Environment
import java.io.File

/**
 * Where the old screens keep wallpaper folders: under ".backup" in the app's pictures directory,
 * the same place app.storage.WallpaperCache uses. Written from its callers; only what they use.
 */
object FileUtils {

    /** The folder that holds one sub-folder per saved wallpaper. */
    @JvmStatic
    fun getBackupRoot(): File {
        val context = AppLWP.getInstance()
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: context.getDir("Pictures", Context.MODE_PRIVATE)
        return File(pictures, ".backup")
    }

    /** The backup folder of that name; not created. */
    @JvmStatic
    fun getFolderFor(folderName: String): File = File(getBackupRoot(), folderName)

    /** The backup folder of that name, created when missing. */
    @JvmStatic
    fun getOrCreateBackupFolder(folderName: String): File {
        val folder = getFolderFor(folderName)
        if (!folder.exists()) folder.mkdirs()
        return folder
    }

    /** Copies a folder's files into another, overwriting what is there. */
    @JvmStatic
    fun copyRecursively(source: File, target: File): Boolean =
        source.exists() && source.copyRecursively(target, overwrite = true)

    /** The bytes of a file, or of all the files under a folder. */
    @JvmStatic
    fun getFolderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L else file.length()

    /**
     * Deletes the files and folders it is given off the main thread, then tells the callback.
     */
    class FileDeleteTask(private val callback: FileDeleteCallback?) : AsyncTask<File, Void, Unit>() {
        interface FileDeleteCallback {
            fun onDeleteFinished()
        }

        @Deprecated("AsyncTask")
        override fun doInBackground(vararg files: File) {
            files.forEach { it.deleteRecursively() }
        }

        @Deprecated("AsyncTask")
        override fun onPostExecute(result: Unit?) {
            callback?.onDeleteFinished()
        }
    }

    /** Deletes what a folder holds; the folder itself stays. */
    @JvmStatic
    fun deleteContents(folder: File) {
        folder.listFiles()?.forEach { it.deleteRecursively() }
    }

    /** A folder for files kept only for a while (a photo being taken), beside the wallpaper folders. */
    @JvmStatic
    fun getTempFolder(name: String): File = getFolderFor(name)

    /**
     * The file a download goes to: in the wallpaper folder, or in the temp folder for a file of
     * no wallpaper (or with temp), named fileName or else after the url's last path segment.
     * The folder is created when missing.
     */
    @JvmStatic
    fun getDownloadFile(folder: String?, url: String?, fileName: String?, temp: Boolean): File {
        val dir = getOrCreateBackupFolder(if (temp || folder == null) ".temp" else folder)
        return File(dir, fileName ?: url.orEmpty().substringBefore('?').substringAfterLast('/'))
    }
}
