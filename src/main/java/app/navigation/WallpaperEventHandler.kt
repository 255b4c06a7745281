package app.navigation

import Gb.WallpaperLocal
import app.wallpaper7.UploadResult
import app.wallpaper7.UploadSuccess

class WallpaperEventHandler(
    val viewModel: WallpaperViewModel,
    val kind: Int,
) : Id.j_2 {

    /**
     * Loads the local wallpaper of a successful result and starts the matching job.
     */
    suspend fun onUploadResult(result: UploadResult) {
        // Any result that is not UploadSuccess is ignored.
        if (result !is UploadSuccess) {
            return
        }
        val localDataSource = viewModel.localDataSource
        val id = result.id
        // A null or non-WallpaperLocal value throws ClassCastException here.
        val wallpaper = localDataSource.getLocalWallpaper(id) as WallpaperLocal
        // Ready wallpapers get LocalWallpaperJob; otherwise MainActionJob(1, null) runs instead.
        if (wallpaper.isReady) {
            val model = viewModel
            model.launch(LocalWallpaperJob(model, wallpaper, null))
        } else {
            viewModel.launch(MainActionJob(1, null))
        }
    }

    override suspend fun g(p1: Any?) {
        // Kind 0 receives the settings Boolean, and every other kind an UploadResult.
        when (kind) {
            0 -> {
                val isAuthenticated = p1 as Boolean
                viewModel.setState(
                    Da.StateUpdater(1, isAuthenticated)
                )
            }
            else -> onUploadResult(p1 as UploadResult)
        }
    }
}
