/*
 * Updates stored wallpaper settings by running the settings repository update with a
 * StateFlowEmitter built from the given settings.
 */
package app.wallpaper5

import app.feed.state.StateFlowEmitter
import app.feed.state.WallpaperSettings

internal suspend fun wallpaperCollectContinuation(migration: WallpaperPrefsMigration, wallpaperSettings: WallpaperSettings) {
    migration.settingsRepository.repository.updateData(StateFlowEmitter(wallpaperSettings, null) as suspend (WallpaperSettings) -> WallpaperSettings)
}
