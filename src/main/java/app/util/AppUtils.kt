package app.util

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.ads.util.jsonify
import app.model.folder.getFolder
import com.google.gson.Gson
import com.`in`.w3d.AppLWP
import com.`in`.w3d.R
import com.`in`.w3d.ui.activity.SettingsActivity
import com.w3d.core.models.LWPModel
import java.io.File
import java.io.FileOutputStream
import org.koin.java.KoinJavaComponent

/**
 * View helpers the old-generation listeners call (AppUtils.INSTANCE.setGone / showView / hideView),
 * saveBitmapToFile for the thumbnail renderer, and the stored values the old login providers read.
 */
object AppUtils {
    /**
     * Pads the view's top by the status bar's height, once the window's insets are known.
     */
    fun applyTopInset(view: View) {
        val top = view.paddingTop
        ViewCompat.setOnApplyWindowInsetsListener(view) { v, insets ->
            v.setPadding(v.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, v.paddingRight, v.paddingBottom)
            insets
        }
    }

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

    fun putString(key: String, value: String?) = AppPrefs.putString(key, value)

    /**
     * Saves the wallpaper's JSON under its folder name ("data_<key>") in the app's preferences, where
     * the old preview finds the downloaded wallpapers; AppPrefs.saveModel keeps the other copy.
     */
    @JvmStatic
    fun saveModel(model: LWPModel) {
        KoinJavaComponent.get<SharedPreferences>(SharedPreferences::class.java).edit()
            .putString(model.getFolder(), model.jsonify()).apply()
    }

    /**
     * How long ago timeStamp (milliseconds) was, as "5 minutes ago".
     */
    /**
     * The old profile's more-options button: it opens the old settings screen (sign-out is there).
     */
    fun setupOptionsButton(button: ImageView) {
        button.setOnClickListener { it.context.startActivity(Intent(it.context, SettingsActivity::class.java)) }
    }

    /**
     * The posts and likes line of the old profile headers, e.g. "12 posts · 1.2K likes".
     */
    fun formatPostAndLikeCount(postCount: Int, likeCount: Int): String =
        AppLWP.getInstance().getString(R.string.posts_and_likes, formatCount(postCount), formatCount(likeCount))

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

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.INVISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
