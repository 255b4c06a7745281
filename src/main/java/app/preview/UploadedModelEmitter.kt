package app.preview

import app.upload.WallpaperUploader.UploadResult
import com.w3d.core.models.LWPModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emit a model to indicate its upload is pending.
 */
suspend fun FlowCollector<Pair<LWPModel, UploadResult>>.emitUploadedModel(
    modelToUpload: LWPModel
) {
    // The model is always paired with Pending, never a finished result.
    emit(modelToUpload to UploadResult.Pending)
}
