/*
 * Runs the create-theme apply step as a callable. It first stores the entry mode on the activity.
 * While the layer container's canPost is false, it resets the activity's render state and the view
 * model's model, shows a blocking progress dialog and hands itself to ProcessWallpaperTask on the
 * IO dispatcher. Once canPost is true, it records, previews or reports the finished folder.
 */
package com.`4`

import android.os.Bundle
import app.ads.util.safeTryCatchCall as safeTryCatchCallWithDefaults
import app.norrovik.ProcessWallpaperTask
import app.model.folder.getFolder
import app.ui.widgets.ProgressDialogFragment
import app.util.AppPrefs
import app.util.ShowToastTextAction
import com.`in`.w3d.R
import com.`in`.w3d.lib.Pixel4DWallpaper
import com.`in`.w3d.theme.CreateThemeActivity
import com.`in`.w3d.theme.OrderLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ApplyThemeAction(
    val activity: CreateThemeActivity,
    private val entryMode: Int

) : () -> Unit {
    override fun invoke() {
        activity.userViewMode = entryMode
        // Mode 1 previews the creation, mode 4 stores it as the selected live wallpaper
        val previewOnly = entryMode == 1
        val root = activity.findViewById<OrderLayout>(R.id.flLayerContainer)!!
        val viewModel = activity.getViewModel()
        // The processing path needs canPost to be false and at least one child; an empty container
        // only gets an add-layers toast, so no task is started.
        if (!root.canPost)
            if (root.childCount > 0) {
                activity.isDepthEnabled = false
                activity.layersRenderedCounter = 0
                // Clears size and layer info on the model that previewOnly selects, so values from
                // an earlier run do not carry into this one.
                viewModel.getModel(previewOnly).size = 0L
                viewModel.getModel(previewOnly).layerInfo.clear()
                activity.optionsDialog?.dismissIfShowing()
                val progressDialog = ProgressDialogFragment()
                progressDialog.isCancelable = false
                val bundle = Bundle()
                bundle.putBoolean("progress_only", true)
                progressDialog.arguments = bundle
                // The dialog is progress-only, not cancelable and has no cancel action, so the
                // user cannot close it. It replaces the options dialog that was dismissed just
                // above.
                progressDialog.cancelAction = null
                activity.optionsDialog = progressDialog
                progressDialog.showSafely(
                    activity.supportFragmentManager, "ProgressDialog"
                )
                // Passes this whole action rather than only the flag, so the task can reach the
                // public activity as well as the preview choice.
                activity.coroutineScope.launch(Dispatchers.IO) {
                    ProcessWallpaperTask(this@ApplyThemeAction, previewOnly).execute()
                }
            } else
                safeTryCatchCallWithDefaults(ShowToastTextAction(activity.getString(R.string.add_layers)))

        else {
            // This branch always reads the model with false, whatever previewOnly is.
            if (entryMode == 4) {
                AppPrefs.putString("lwp_selected_wallpaper", viewModel.getModel(false).getFolder())
            }
            // Any mode other than 1 ends in the saved toast. For example, mode 4 writes the
            // preference and then shows the toast, while mode 1 opens the preview with true as the
            // last argument.
            if (previewOnly)
                Pixel4DWallpaper.selectWallpaper(
                    "Creation Preview",
                    activity,
                    viewModel.getModel(false).getFolder(),
                    true
                )
            else
                safeTryCatchCallWithDefaults(ShowToastTextAction(activity.getString(R.string.wallpaper_saved)))
        }

    }
}
