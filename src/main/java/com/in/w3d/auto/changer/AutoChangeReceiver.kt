package com.`in`.w3d.auto.changer

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.wallpaper.model.KeyedItem
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Where the home-screen widgets send their taps (AppWidget: next, AppWidgetPrevious: previous):
 * shows the saved wallpaper after or before the one shown now, from the two saved lists that
 * AutoChangeWorker steps through.
 */
class AutoChangeReceiver : BroadcastReceiver(), KoinComponent {

    @OptIn(DelicateCoroutinesApi::class)
    override fun onReceive(context: Context, intent: Intent) {
        val step = when (intent.action) {
            "com.in.w3d.utils.change.wallpaper.action" -> 1
            "com.in.w3d.utils.change.wallpaper.previous_action" -> -1
            else -> return
        }
        val scheduler = get<AutoChangeScheduler>()
        val repository = get<WallpaperRepository>()
        val pendingResult = goAsync()
        GlobalScope.launch {
            try {
                @Suppress("UNCHECKED_CAST")
                val items = combine(repository.firstSource, repository.secondSource) { primary, secondary ->
                    (primary as List<KeyedItem>) + (secondary as List<KeyedItem>)
                }.first()
                if (items.isNotEmpty()) {
                    val current = scheduler.repository.data.first().previewWallpaper
                    val index = items.indexOfFirst { it.layerInfo == current }
                    // An unknown current wallpaper starts from the first saved one (next) or the
                    // last (previous).
                    val target = if (index < 0) (if (step > 0) 0 else items.size - 1)
                    else (index + step + items.size) % items.size
                    scheduler.removeItems(items[target].layerInfo)
                }
            } finally {
                pendingResult.finish()
            }
        }
    }
}
