/*
 * Reports image bounds as a Rect built from the current crop-overlay edge coordinates, truncating
 * each float toward zero, so 10.9 becomes 10.
 */
package com.`4`

import android.graphics.Rect
import io.togoto.imagezoomcrop.cropoverlay.edge.Edge
import io.togoto.imagezoomcrop.photoview.IGetImageBounds

internal object RectProvider : IGetImageBounds {
    override fun getImageBounds(): Rect {
        return Rect(Edge.LEFT.coordinate.toInt(), Edge.TOP.coordinate.toInt(), Edge.RIGHT.coordinate.toInt(),
            Edge.BOTTOM.coordinate.toInt()
        )
    }
}
