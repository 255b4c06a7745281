package com.`in`.w3d.lib

import analytics.firebase.ErrorReporter
import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.service.wallpaper.WallpaperService
import app.util.AppPrefs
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

    companion object {
        /**
         * Makes the wallpaper in folder the one this service shows (in preview, the one it
         * previews) and opens the system's live wallpaper chooser on it, answering request 1103.
         * from names the screen that asked.
         */
        @JvmStatic
        fun selectWallpaper(from: String, activity: Activity, folder: String, isPreview: Boolean) {
            AppPrefs.putString(if (isPreview) "lwp_selected_preview_wallpaper" else "lwp_selected_wallpaper", folder)
            activity.startActivityForResult(
                Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER).putExtra(
                    WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    ComponentName(activity, Pixel4DWallpaper::class.java)
                ),
                1103
            )
        }
    }
}
