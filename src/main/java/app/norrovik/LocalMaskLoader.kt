package app.norrovik

import android.graphics.BitmapFactory
import app.ads.util.is4DDepthMask
import com.w3d.core.models.LayerInfo
import kotlin.jvm.internal.Ref

/**
 * Decodes the mask bitmap at `layers.element.localMaskPath` and checks whether
 * it is a 4D depth map via [is4DDepthMask]. Returns `null` if no local mask
 * path exists or the bitmap cannot be decoded.
 */
internal fun loadLocalMaskIs4DDepth(layers: Ref.ObjectRef<LayerInfo>): Boolean? {
    val localMaskPath = layers.element.localMaskPath
    // Null here means no mask to check, which is distinct from false.
    if (localMaskPath == null) return null
    // decodeFile returns null for a missing or undecodable file; this also yields null.
    val bitmap = BitmapFactory.decodeFile(localMaskPath) ?: return null
    return bitmap.is4DDepthMask()
}
