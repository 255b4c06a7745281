package app.norrovik

import app.ads.util.showToast
import com.`in`.w3d.R
import com.`in`.w3d.theme.CreateThemeActivity

/**
 * Tells the user that the wallpaper the editor was opened with can't be edited (its layer files
 * could not be read).
 */
class EditNotPossibleRunnable(private val activity: CreateThemeActivity) : Runnable {
    override fun run() = activity.showToast(activity.getString(R.string.edit_not_possible))
}
