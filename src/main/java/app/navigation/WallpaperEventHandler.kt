/*
 * Acts as a FlowCollector whose kind decides how each emitted value is handled: kind 0 treats it
 * as the authentication flag and updates view model state, and any other kind treats it as an
 * UploadResult. For a successful upload it reads the stored wallpaper, then either launches the
 * share job or sends an effect.
 */
package app.navigation

import app.wallpaper.model.WallpaperLocal
import app.wallpaper7.UploadResult
import app.wallpaper7.Success as UploadSuccess
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import mvi.MviEffect

class WallpaperEventHandler(
    val viewModel: WallpaperViewModel,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Loads the local wallpaper of a successful result and starts the matching job.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun onUploadResult(result: UploadResult) {
        // Any result other than the success type is ignored.
        if (result !is UploadSuccess) {
            return
        }
        val localDataSource = viewModel.localDataSource
        val id = result.key
        // The cast throws if the data source returns null or another type for this key.
        val wallpaper = localDataSource.getLocalWallpaper(id) as WallpaperLocal
        // Ready wallpapers get SaveWallpaperJob (LocalWallpaperJob); otherwise MainActionJob(1, null) runs instead.
        if (wallpaper.isUploaded) {
            val model = viewModel
            // Launched in viewModelScope rather than run inline, so the collector returns without
            // waiting for the share call.
            model.viewModelScope.launch(
                block = SaveWallpaperJob(model, wallpaper, null) as suspend CoroutineScope.() -> Unit
            )
        } else {
            viewModel.sendEffect(MainActionJob(1, null) as suspend () -> MviEffect)
        }
    }

    override suspend fun emit(p1: Any?) {
        when (kind) {
            0 -> {
                val isAuthenticated = p1 as Boolean
                viewModel.setState(
                    MainStateUpdater(1, isAuthenticated)
                )
            }
            else -> onUploadResult(p1 as UploadResult)
        }
    }
}
