package app.util

import android.graphics.Bitmap
import android.view.View
import androidx.fragment.app.DialogFragment
import com.`in`.w3d.AppLWP
import com.w3d.core.models.LWPModel
import java.io.File
import java.io.FileOutputStream

/**
 * View helpers the old-generation listeners call (AppUtils.INSTANCE.setGone / showView / hideView),
 * and saveBitmapToFile for the thumbnail renderer.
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
}

/**
 * Dismisses a dialog fragment that is attached; one already gone is left alone.
 */
fun dismissDialog(dialog: DialogFragment) {
    if (dialog.isAdded) dialog.dismissAllowingStateLoss()
}
