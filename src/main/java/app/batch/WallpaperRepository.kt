package app.batch

import R1.P_2
import app.ui3.UiHelpers
import app.wallpaper.model.WallpaperLocal
import app.wallpaper2.WallpaperRepository2

class WallpaperRepository(
    val store: P_2,
    val wallpaperHolder: WallpaperRepository2
) {
    val firstSource: FlowWrapper
    val secondSource: FlowWrapper

    init {
        // Both wrappers read store.K and differ only in their index.
        firstSource = FlowWrapper(store.K, 0)
        secondSource = FlowWrapper(store.K, 1)
    }

    suspend fun updateWallpaper(wallpaperModel: WallpaperLocal) {
        // The store is written first, so the held state changes only after i returns, and a throw
        // from i leaves it untouched.
        store.i(UpdateWallpaperItems(this, wallpaperModel))
        wallpaperHolder.state.l(
            null,
            gd.l_2.T0(
                wallpaperHolder.state.value.map {
                    // Only items with a matching key get the new layer info and thumb, and the
                    // rest are kept as they are.
                    if (it.key == wallpaperModel.key) UiHelpers.updateLayerThumb(
                        it,
                        wallpaperModel.layerInfo,
                        wallpaperModel.thumbContent
                    ) else it
                }
            )
        )
    }
}
