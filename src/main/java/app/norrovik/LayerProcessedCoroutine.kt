/*
 * Finishes saving an edited theme. It first renders a thumbnail and saves it through the
 * activity's view model in the caller's coroutine, so a failure there is logged and nothing else
 * runs. A block on the main dispatcher then persists the model, broadcasts a reload, queues the
 * model's folder for compression, shows a toast and follows up according to the activity's view
 * mode. That block logs its own failures separately.
 */
package app.norrovik

import android.app.Activity
import com.`in`.w3d.theme.CreateThemeActivity
import com.w3d.core.R as CoreR
import app.ads.util.getPrivateEffectKeyCounter
import app.ads.util.safeTryCatchCall as safeTryCatchCallWithDefaults
import app.analytics.AnalyticsEvents
import app.model.folder.getFolder
import app.util.AppPrefs
import app.util.BroadcastSender
import app.util.MainDispatcherHolder
import app.util.SharedPrefUtils
import app.util.ShowToastTextAction
import app.util.UserManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LayerProcessedCoroutine(val activity: CreateThemeActivity) {
    suspend fun run(scopeIO: CoroutineScope) {
        try {
            val finalBitmap = activity.renderThumbnail()
            val name =
                "thumb" + System.currentTimeMillis() % 10000 + ".jpg"
            activity.getViewModel().saveLayerBitmap(finalBitmap, name, false)
            scopeIO.launch(MainDispatcherHolder.getMainDispatcher()) {
                try {
                    if (!activity.isFinishing) {
                        activity.optionsDialog?.dismissIfShowing()
                    }

                    // The effect flag is copied onto the model before saving, so the stored model
                    // and the reload broadcast both carry it.
                    activity.getViewModel().getModel(false).containEffect = activity.hasEffect
                    SharedPrefUtils.saveModel(activity.getViewModel().getModel(false))
                    activity.setResult(Activity.RESULT_OK)

                    BroadcastSender.sendReloadUserThemeBroadcast(activity.getViewModel().getModel(false), true)

                    // compress folder after theme creation
                    val folderPath = activity.getViewModel().getModel(false).getFolder()
                    // The folder is added to the stored set of pending compression tasks and the
                    // set is written back; adding a folder already listed leaves the set
                    // unchanged.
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

                    // A non-super user editing a live wallpaper with sharing on, who is neither
                    // signed in nor pro by ads, has sharing turned off and the stored private
                    // effect counter set to one less than its current value.
                    if (activity.isShareEnabled && activity.isLwpEdit && !activity.isSuperUser) {
                        if (!UserManagerImpl.isSignedIn() && !UserManagerImpl.isProByAds()) {
                            activity.isShareEnabled = false
                            SharedPrefUtils.putInt(
                                "private_effect_key_counter",
                                getPrivateEffectKeyCounter() - 1
                            )
                        }
                    }

                    // Mode 3 opens sharing and mode 4 stores the model's folder as the selected
                    // live wallpaper; other modes do nothing more here.
                    when (activity.userViewMode) {
                        3 -> {
                            activity.launchShare()
                        }

                        4 -> {
                            AppPrefs.putString("lwp_selected_wallpaper", activity.getViewModel().getModel(false).getFolder())
                        }
                    }
                } catch (e: Exception) {
                    AnalyticsEvents.INSTANCE.logException(e)
                }
            }

        } catch (e: Exception) {
            AnalyticsEvents.INSTANCE.logException(e)
        }
    }
}
