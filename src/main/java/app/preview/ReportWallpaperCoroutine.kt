/*
 * Sends a report request that carries only the model's key through the actions API.
 */
package app.preview

import app.model.ActionModel
import com.w3d.core.models.LWPModel

internal suspend fun reportWallpaperCoroutine(parent: LaunchWallpaperAction, model: LWPModel) {
    parent.viewModel.actionsRepo.api.reportWallpaper(ActionModel(model.key))
}
