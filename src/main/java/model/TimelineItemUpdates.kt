package model

import app.create.DepthImage
import app.create.Effect
import app.create.Image
import app.create.TimelineItem
import app.create.Transformations
import app.image.EditItem
import app.image.Orientation

/**
 * The same layer with its transformations replaced by [state].
 */
fun TimelineItem.update(state: Transformations): TimelineItem = when (this) {
    is DepthImage -> copy(transformations = state)
    is Effect -> copy(transformations = state)
    is Image -> copy(transformations = state)
}

/**
 * The layer as ImageProcessor renders it; a flip is carried as a negative scale on its axis.
 */
fun TimelineItem.toExportLayer(): EditItem {
    val t = getResult()
    val horizontal = if (t.isStatic) -1f else 1f
    val vertical = if (t.isVerticalFlipped) -1f else 1f
    val meta = Orientation(t.offset.x, t.offset.y, horizontal * t.scale, vertical * t.scale, t.rotation, vertical, horizontal)
    return when (this) {
        is DepthImage -> app.image.DepthImage(content, meta, maskContent, depthGyro)
        is Effect -> app.image.Effect(content, meta, thumb)
        is Image -> app.image.Image(content, meta, isStatic)
    }
}
