package app.util

import android.graphics.Bitmap
import android.text.format.DateUtils
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.gson.Gson
import com.`in`.w3d.AppLWP
import com.w3d.core.models.LWPModel
import java.io.File
import java.io.FileOutputStream

/**
 * View helpers the old-generation listeners call (AppUtils.INSTANCE.setGone / showView / hideView),
 * saveBitmapToFile for the thumbnail renderer, and the stored values the old login providers read.
 */
object AppUtils {
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    fun showView(view: View) {
        view.visibility = View.VISIBLE
    }

    fun hideView(view: View) {
        view.visibility = View.INVISIBLE
    }

    /** The saved wallpaper folder of that name, or null when there is none. */
    fun findFolder(folderName: String): java.io.File? = FileUtils.getFolderFor(folderName).takeIf { it.exists() }

    /** Deletes the files of the saved wallpaper folder of that name. */
    fun deleteContents(folderName: String) = FileUtils.deleteContents(FileUtils.getFolderFor(folderName))

    /**
     * Writes the bitmap as a PNG into the app's cache folder and returns that file.
     */
    fun saveBitmapToFile(bitmap: Bitmap): File {
        val file = File(AppLWP.getInstance().cacheDir, "thumb_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /**
     * The wallpaper saved for a backup folder name (AppPrefs.saveModel keys it by that name), or
     * null when none is saved.
     */
    fun modelFromFileName(fileName: String): LWPModel? = AppPrefs.getModel(fileName)

    fun getString(key: String, defValue: String?): String? = AppPrefs.getString(key, defValue)

    /**
     * How long ago timeStamp (milliseconds) was, as "5 minutes ago".
     */
    fun formatTimestamp(timeStamp: Long): String = DateUtils.getRelativeTimeSpanString(timeStamp).toString()

    /**
     * The value stored under key, read as the type of defValue: a string, flag or number as such,
     * anything else (the bought wallpaper and effect sets) from the JSON it was stored as.
     */
    fun getValue(key: String, defValue: Any): Any = when (defValue) {
        is String -> AppPrefs.getString(key, defValue)
        is Boolean -> AppPrefs.getBoolean(key, defValue)
        is Int -> AppPrefs.getInt(key, defValue)
        is Long -> AppPrefs.getLong(key, defValue)
        else -> AppPrefs.getString(key, null)?.let { Gson().fromJson(it, defValue.javaClass) } ?: defValue
    }
}

/**
 * Shows a dialog fragment that is not shown already.
 */
fun showDialog(dialog: DialogFragment, fragmentManager: FragmentManager, tag: String) {
    if (!dialog.isAdded) dialog.show(fragmentManager, tag)
}

/**
 * Dismisses a dialog fragment that is attached; one already gone is left alone.
 */
fun dismissDialog(dialog: DialogFragment) {
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
}
