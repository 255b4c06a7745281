package com.parallax.data.auto.change

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * The periodic auto-change job AutoChangeScheduler queues: each run shows the saved wallpaper
 * after the one shown now, from the same two sources the double tap picks from.
 */
class AutoChangeWorker(
    context: Context,
    params: WorkerParameters,
    private val scheduler: AutoChangeScheduler,
    private val repository: WallpaperRepository
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        @Suppress("UNCHECKED_CAST")
        val items = combine(repository.firstSource, repository.secondSource) { primary, secondary ->
            (primary as List<KeyedItem>) + (secondary as List<KeyedItem>)
        }.first()
        // Nothing saved, nothing to change to.
        if (items.isEmpty()) return Result.success()
        val current = scheduler.repository.data.first().previewWallpaper
        // An unknown current wallpaper gives index -1, so the first saved one comes next.
        val next = items[(items.indexOfFirst { it.layerInfo == current } + 1) % items.size]
        scheduler.removeItems(next.layerInfo)
        return Result.success()
    }
}
