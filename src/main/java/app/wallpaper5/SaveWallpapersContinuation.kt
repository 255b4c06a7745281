/*
 * Writes two lists into the wallpaper repository store: the first through DedupSecond, then the
 * second through DedupFirst, in that order.
 */
package app.wallpaper5

import app.batch.DedupFirst
import app.batch.DedupSecond
import app.batch.Items

internal suspend fun saveWallpapersContinuation(migration: WallpaperPrefsMigration, list: List<out Any?>, list2: List<out Any?>) {
    migration.wallpaperRepository.store.updateData(DedupSecond(list, null) as suspend (Items) -> Items)
    migration.wallpaperRepository.store.updateData(DedupFirst(list2, null) as suspend (Items) -> Items)
}
