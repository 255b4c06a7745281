package app.norrovik

import android.graphics.BitmapFactory
import app.ads.util.is4DDepthMask
import app.ads.util.orFalse
import com.w3d.core.models.LayerInfo
import kotlin.jvm.internal.Ref

/**
 * Decodes the bitmap at `layers.element.localPath` and checks whether it is
 * a 4D depth map via [is4DDepthMask]. Returns `false` if the bitmap cannot
 * be decoded.
 */
internal fun loadLocalBitmapIs4DDepth(layers: Ref.ObjectRef<LayerInfo>): Boolean {
    // The !! throws on a null localPath instead of returning false.
    val localPath = layers.element.localPath!!
    // decodeFile returns null for a missing or undecodable file.
    return (BitmapFactory.decodeFile(localPath)?.is4DDepthMask()).orFalse()
}
