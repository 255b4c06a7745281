package shimmer

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

/**
 * The outline of a shimmer placeholder (written from its callers, app/feed/FeedRowsContent): a
 * circle (an avatar) or a rectangle with rounded corners (a text line, a card).
 */
sealed class ShimmerShape(val shape: Shape)

object CircleShimmerShape : ShimmerShape(CircleShape)

class RoundedShimmerShape(corner: Dp) : ShimmerShape(RoundedCornerShape(corner))
