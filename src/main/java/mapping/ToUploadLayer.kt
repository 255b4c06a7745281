/*
 * Maps an editor layer to the network layer an upload request carries. The layer's kind picks the
 * network type, and each file is named by the bare name the helper below derives.
 */
package mapping

import app.files.LayerFactory
import app.wallpaper.model.AnimatedLayer
import app.wallpaper.model.DepthImage
import app.wallpaper.model.Effect
import app.wallpaper.model.LayerContent
import app.wallpaper.model.LayerInfo
import app.wallpaper.model.Local
import app.wallpaper.model.Network
import app.wallpaper.model.External
import wallpaper.model.network.FeedItem

/**
 * The layer as the upload request describes it: file names as uploaded, an effect by its name.
 */
fun LayerInfo.toUploadLayer(): FeedItem = when (this) {
    is DepthImage -> wallpaper.model.network.DepthImage(
        name = content.fileName(),
        depthMask = depthContent.fileName(),
        depthGyro = depthGyro
    )

    is Effect -> wallpaper.model.network.Effect(
        name = LayerFactory.effectNameOf(this),
        rotationAngle = rotationAngle,
        isFlipVertically = flipVertically,
        isFlipHorizontally = flipHorizontally
    )

    is AnimatedLayer -> wallpaper.model.network.Image(
        name = content.fileName(),
        isStatic = isStatic
    )
}

/**
 * Keeps only the last path part. A url like x/y/b.png gives b.png, a url with no slash stays
 * whole, and an external uri without a path gives an empty name.
 */
private fun LayerContent.fileName(): String = when (this) {
    is Local -> filePath.fileName.toString()
    is Network -> url.substringAfterLast('/')
    is External -> uri.lastPathSegment.orEmpty()
}
