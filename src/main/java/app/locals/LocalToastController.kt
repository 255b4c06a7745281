package app.locals

import androidx.compose.runtime.staticCompositionLocalOf
import app.animation.ToastController

/**
 * The toast controller the screens' effects show their messages on (written from its callers,
 * WallpaperDetailsEffects and MainEffects).
 */
val LocalToastController = staticCompositionLocalOf<ToastController> { error("No ToastController provided") }
