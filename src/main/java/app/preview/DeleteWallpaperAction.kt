/*
 * Handles a wallpaper delete for the preview screen's current model. It sends a delete request to
 * the server without waiting for it. If the user owns the wallpaper, a converted local copy is
 * saved as JSON in shared preferences under its folder key, announced with a reload broadcast and
 * cached as LOCAL. Every path that has a model then refreshes the user and sends a post broadcast.
 */
package app.preview

import androidx.core.content.edit
import app.ads.util.jsonify
import app.ads.util.orFalse
import app.model.ActionModel
import app.model.folder.convertToLocal
import app.model.folder.getFolder
import app.repo.wallpaper.QuerySource
import app.util.BroadcastSender
import com.`in`.w3d.model.ModelContainer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private class DeleteWallpaperAction(private val viewModel: PreviewFragmentViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            wallpaperModel.value?.let { model ->
                GlobalScope.launch { viewModel.actionsRepo.api.deleteWallpaper(ActionModel(model.key)) }
                if (isOwned.value.orFalse()) {
                    val localModel = model.copy()
                    localModel.convertToLocal()
                    // persist the model back to shared preferences
                    localModel.jsonify()?.let { json -> sharedPreferences.edit { putString(localModel.getFolder(), json) } }
                    BroadcastSender.sendReloadDownloadBroadcast(localModel, true)
                    // Requires wallpaperContainer to hold a value here; if it is null, !! throws a
                    // NullPointerException after the preferences have already been written.
                    wallpaperRepository.cacheWallpaper(ModelContainer(localModel, wallpaperContainer.value!!.type),
                        QuerySource.LOCAL)
                }
                viewModel.userRepository.refreshUser()
                BroadcastSender.sendPostBroadcast(-1, model, false)
            }
        }
    }
}
