package app.comments.presentation

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import app.animation.ToastController
import app.player.CreateEffect

suspend fun collectOnResume(
    lifecycle: Lifecycle,
    viewModel: WallpaperActions,
    navController: s3.E_2,
    toastController: ToastController,
    context: Context,
    launcher: f.h_2
) {
    // Effects are collected only while the lifecycle is resumed. Collection pauses when it drops
    // below resumed.
    lifecycle.whenResumed { viewModel.effects.collect(CreateEffect(navController, toastController, context, launcher)) }
}
