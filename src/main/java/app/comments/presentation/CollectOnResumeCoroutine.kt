/*
 * Collects the view model's effects only while the lifecycle is resumed, handing each one to a
 * CreateEffect collector built from the navigation, toast, context and launcher arguments.
 */
package app.comments.presentation

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import androidx.navigation.NavController
import app.animation.ToastController
import app.player.CreateEffect

suspend fun collectOnResume(
    lifecycle: Lifecycle,
    viewModel: WallpaperDetailsViewModel,
    navController: NavController,
    toastController: ToastController,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    // whenResumed suspends until the lifecycle is resumed and pauses the collection whenever it
    // drops below that state.
    lifecycle.whenResumed { viewModel.effects.collect(CreateEffect(navController, toastController, context, launcher)) }
}
