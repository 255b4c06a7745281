package app.preview

import androidx.lifecycle.LiveDataScope

/** Emits that the upload succeeded. */
suspend fun LiveDataScope<Boolean>.emitIsUploaded() {
    // Always emits true; no failure value comes from here.
    emit(true)
}
