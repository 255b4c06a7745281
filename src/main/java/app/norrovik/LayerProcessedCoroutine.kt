package app.norrovik

import android.app.Activity
import com.`in`.w3d.theme.CreateThemeActivity
import com.w3d.core.R as CoreR
import app.ads.util.getPrivateEffectKeyCounter
import app.ads.util.safeTryCatchCallWithDefaults
import app.analytics.AnalyticsEvents
import app.model.folder.getFolder
import app.util.AppPrefs
import app.util.BroadcastSender
import app.util.mainDispatcher
import app.util.SharedPrefUtils
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Saves the theme thumbnail, then on the main thread persists the model, notifies, and queues the
 * folder for compression.
 */
class LayerProcessedCoroutine(val activity: CreateThemeActivity) {
    suspend fun run(scopeIO: CoroutineScope) {
        try {
            val finalBitmap = activity.renderThumbnail()
            val name =
                "thumb" + System.currentTimeMillis() % 10000 + ".jpg"
            activity.viewModel.saveBitmap(finalBitmap, name, false)
            // Dialog, result and toast calls need the main thread once the bitmap is saved.
            scopeIO.launch(mainDispatcher) {
                try {
                    if (!activity.isFinishing) {
                        activity.optionsSheet?.dismissIfShowing()
                    }

                    activity.viewModel.getLayerModel(false).containEffect = activity.hasEffectLayer
                    SharedPrefUtils.saveModel(activity.viewModel.getLayerModel(false))
                    activity.setResult(Activity.RESULT_OK)

                    BroadcastSender.sendReloadUserThemeBroadcast(activity.viewModel.getLayerModel(false), true)

                    // compress folder after theme creation
                    val folderPath = getFolder(activity.viewModel.getLayerModel(false))
                    // The stored set lists folders awaiting compression. This folder is added,
                    // then the set is written back.
                    SharedPrefUtils.getStringSet("KEY_COMPRESSION_TASK", HashSet())
                        .apply {
                            (this as HashSet<String>).add(folderPath)
                            SharedPrefUtils.putStringSet(
                                "KEY_COMPRESSION_TASK",
                                this
                            )
                        }
                    safeTryCatchCallWithDefaults(
                        ShowToastTextAction(activity.getString(CoreR.string.wallpaper_saved))
                    )

                    // Editing another user's theme while neither signed in nor pro by ads turns
                    // posting off and lowers the counter by one.
                    if (activity.canPost && activity.editingExisting && !activity.ownedByUser) {
                        if (!UserManagerImpl.isSignedIn() && !UserManagerImpl.isProByAds()) {
                            activity.canPost = false
                            SharedPrefUtils.putInt(
                                "private_effect_key_counter",
                                getPrivateEffectKeyCounter() - 1
                            )
                        }
                    }

                    // Mode 3 shares the theme and mode 4 records the folder as the selected
                    // wallpaper. Other modes do nothing more.
                    when (activity.launchModeFromIntent) {
                        3 -> {
                            activity.launchShare()
                        }

                        4 -> {
                            AppPrefs.putString("lwp_selected_wallpaper", getFolder(activity.viewModel.getLayerModel(false)))
                        }
                    }
                } catch (e: Exception) {
                    AnalyticsEvents.logException(e)
                }
            }

        } catch (e: Exception) {
            AnalyticsEvents.logException(e)
        }
    }
}
