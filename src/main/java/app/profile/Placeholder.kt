@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.profile

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import placeholder.SkeletonBlocks
import skeleton.SkeletonBrush
import skeleton.ThemedSkeletonShape
import theme.ThemeLocals
import androidx.compose.foundation.shape.RoundedCornerShape

/**
 * The profile's loading placeholders (written from their caller, WallpaperScreens.showLoading):
 * the header's is CardContent; a grid cell's is one block in the card shape of its place in the
 * grid (cardShapes, as the loaded grid picks them).
 */
object Placeholder {
    val profileHeader: Function6<Any?, Int, Int, SkeletonBrush, Composer, Int, Unit> = CardContent

    val gridCell: Function6<Any?, Int, Int, SkeletonBrush, Composer, Int, Unit> = GridCellPlaceholder
}

/** A grid cell's placeholder block. */
object GridCellPlaceholder : (Any?, Int, Int, SkeletonBrush, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, page: Int, index: Int, brush: SkeletonBrush, composer: Composer, changed: Int) {
        val shape = cardShapes[index % (cardShapes.size - 1)]
        SkeletonBlocks.SkeletonBlock(
            ThemedSkeletonShape(RoundedCornerShape(composer.consume(ThemeLocals.LocalCorners).small)),
            Modifier.fillMaxWidth().aspectRatio(shape.aspectRatio),
            index,
            brush,
            composer,
            0,
            0
        )
    }
}

/** Heights of the header placeholder's lines. */
object CardDimensions {
    val lineHeight = 16.dp
}
