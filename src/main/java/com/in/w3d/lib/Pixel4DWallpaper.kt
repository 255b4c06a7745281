package com.`in`.w3d.lib

import analytics.firebase.ErrorReporter
import android.service.wallpaper.WallpaperService
import app.batch.WallpaperRepository
import app.feed.state.AutoChangeScheduler
import app.wallpaper3.ServiceProvider
import app.wallpaper3.WallpaperEngine

/**
 * The live wallpaper service: each engine the system asks for is a [WallpaperEngine], and the
 * app's scheduler, saved-wallpaper store and error reporter come from Koin on first use.
 */
class Pixel4DWallpaper : WallpaperService() {
    val scheduler: Lazy<AutoChangeScheduler> = lazy { ServiceProvider(this, 0)() as AutoChangeScheduler }
    val repository: Lazy<WallpaperRepository> = lazy { ServiceProvider(this, 1)() as WallpaperRepository }
    val errorReporter: Lazy<ErrorReporter> = lazy { ServiceProvider(this, 2)() as ErrorReporter }

    override fun onCreateEngine(): Engine = WallpaperEngine(this)
}
