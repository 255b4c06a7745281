package app.norrovik

import app.model.folder.getFolder
import app.util.AppUtils
import com.`in`.w3d.theme.CreateThemeActivity

/**
 * Clears what an earlier editing session left in the editor's working folder, so that a new
 * session starts from the layers it adds itself.
 */
class InitThemeCallback(private val activity: CreateThemeActivity) : () -> Unit {
    override fun invoke() {
        AppUtils.deleteContents(activity.getViewModel().getModel(true).getFolder())
    }
}
