package com.`4`

import android.os.Bundle
import app.ads.util.safeTryCatchCallWithDefaults
import app.norrovik.processWallpaper
import app.model.folder.getFolder
import app.ui.widgets.ProgressDialogFragment
import app.util.AppPrefs
import app.util.ShowToastTextAction
import com.`in`.w3d.lib.WallPaperService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class ApplyThemeAction(
    private val activity: CreateThemeActivity,
    private val entryMode: Int

) : () -> Unit {
    override fun invoke() {
        activity.entryMode = entryMode
        // Mode 1 previews the creation, mode 4 stores it as the selected live wallpaper
        val previewOnly = entryMode == 1
        val root = activity.findViewById<OrderLayout>(R.id.flLayerContainer)
        val viewModel = activity.viewModel
        // If touchHandled is false, the layers are processed now; otherwise the existing model is
        // stored or previewed directly.
        if (!root.touchHandled)
            if (root.childCount > 0) {
                // Reset counters and the chosen model so processing starts from an empty layer
                // list.
                activity.keepDepth = false
                activity.layersAdded = 0
                viewModel.getModel(previewOnly).size = 0L
                viewModel.getModel(previewOnly).layerInfo.clear()
                activity.optionsSheet?.dismissIfShowing()
                val progressDialog = ProgressDialogFragment()
                // Kept in optionsSheet so a later dismissIfShowing call can close this
                // non-cancelable dialog.
                progressDialog.setCancelableState(false)
                val bundle = Bundle()
                bundle.putBoolean("progress_only", true)
                progressDialog.arguments = bundle
                progressDialog.callback = null
                activity.optionsSheet = progressDialog
                progressDialog.showSafely(
                    activity.supportFragmentManager, "ProgressDialog"
                )
                // Processing runs on the IO dispatcher, keeping it off the main thread.
                activity.coroutineScope.launch(Dispatchers.IO) {
                    processWallpaper(activity, previewOnly)
                }
            } else
                safeTryCatchCallWithDefaults(ShowToastTextAction(activity.getString(R.string.add_layers)))

        else {
            if (entryMode == 4) {
                AppPrefs.putString("lwp_selected_wallpaper", getFolder(viewModel.getModel(false)))
            }
            // Every mode except 1, including 4, ends with the saved toast instead of a preview.
            if (previewOnly)
                WallPaperService.selectWallpaper(
                    "Creation Preview",
                    activity,
                    getFolder(viewModel.getModel(false)),
                    true
                )
            else
                safeTryCatchCallWithDefaults(ShowToastTextAction(activity.getString(R.string.wallpaper_saved)))
        }

    }
}
