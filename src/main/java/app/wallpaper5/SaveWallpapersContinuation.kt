package app.wallpaper5

import app.batch.DedupFirst
import app.batch.DedupSecond

internal suspend fun saveWallpapersContinuation(migration: WallpaperPrefsMigration, list: List<out Any?>, list2: List<out Any?>) {
    // list goes through DedupSecond and list2 through DedupFirst, as two separate store updates.
    migration.wallpaperRepository.store.update(DedupSecond(list, null))
    migration.wallpaperRepository.store.update(DedupFirst(list2, null))
}
