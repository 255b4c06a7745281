package app.locals

import androidx.compose.runtime.ProvidableCompositionLocal
import app.animation.Components
import app.animation.ToastController

/**
 * The toast controller the screens' effects show their messages on (read by WallpaperDetailsEffects
 * and MainEffects): the local app/animation/Components provides, under its toast host.
 */
val LocalToastController: ProvidableCompositionLocal<ToastController> = Components.defaults
