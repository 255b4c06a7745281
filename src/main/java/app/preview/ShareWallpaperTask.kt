package app.preview

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import app.model.folder.createLocalLayerInfo
import app.model.folder.getThumbPath
import app.util.ImageLoadListener
import com.facebook.common.executors.CallerThreadExecutor
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

class ShareWallpaperTask(private val viewModel: PreviewFragmentViewModel) {

    suspend operator fun invoke() {
        // Return here, before the loading indicator is shown, so that no matching hide event is
        // ever needed.
        val wallpaperModel = viewModel.wallpaperModel.value ?: return
        viewModel.events.value = UiEvent.ShowHideLoadingEvent(true)
        val thumbnailRenderer = viewModel.thumbnailRenderer
        val mediaPath = withContext(Dispatchers.IO) {
            if (thumbnailRenderer.storageManager.isCached(wallpaperModel)) {
                val result = Bitmap.createBitmap(820, 1280, Bitmap.Config.ARGB_8888)

                val canvas = Canvas(result)
                val paint = Paint()

                var imageWidth = 0
                var imageHeight = 0
                wallpaperModel.createLocalLayerInfo()?.forEach {
                    // type 1 marks an effect layer, which is not drawn
                    if (it.type != 1) {
                        // A file that cannot be decoded skips only that layer.
                        val image = BitmapFactory.decodeFile(it.getLocalPath()) ?: return@forEach
                        // Only the first decoded layer's size is kept. Every later layer is
                        // centred using that size rather than its own. For example, a first layer
                        // of 1640x2560 gives the offset (410-820, 640-1280) = (-410, -640).
                        if (imageWidth == 0 || imageHeight == 0) {
                            imageWidth = image.width
                            imageHeight = image.height
                        }
                        val matrix = Matrix()
                        matrix.postTranslate(
                            (result.width / 2f) - (imageWidth / 2f),
                            result.height / 2f - imageHeight / 2f
                        )
                        canvas.drawBitmap(image, matrix, paint)
                        image.recycle()
                    }
                }

                thumbnailRenderer.renderThumbnail(result)
            } else {
                // Without local files, the thumbnail is fetched through Fresco. This coroutine
                // resumes only when ImageLoadListener resumes con.
                suspendCoroutine { con ->
                    val imageRequest =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse(wallpaperModel.getThumbPath()))
                            .build()
                    val dataSource =
                        Fresco.getImagePipeline().fetchDecodedImage(
                            imageRequest,
                            thumbnailRenderer.appContext,
                            ImageRequest.RequestLevel.FULL_FETCH,
                            null,
                            null
                        )
                    // CallerThreadExecutor runs the listener on whichever thread delivers the
                    // result.
                    dataSource.subscribe(
                        ImageLoadListener(con, thumbnailRenderer, wallpaperModel),
                        CallerThreadExecutor.getInstance()
                    )
                }
            }
        }
        // After withContext this runs back on the caller's context. Loading is hidden before the
        // share event is posted.
        viewModel.events.value = UiEvent.ShowHideLoadingEvent(false)
        viewModel.events.value = UiEvent.ShareEvent(
            "https://share.example/${wallpaperModel.key}", wallpaperModel.name,
            wallpaperModel.getThumbPath(), mediaPath
        )
    }
}
