package placeholder

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import skeleton.SkeletonBox
import skeleton.SkeletonBrush
import skeleton.SkeletonShape

/**
 * Skeleton blocks as the placeholder items call them, with the composer and changed flags
 * (written from its caller, the profile's CardContent): one SkeletonBox.
 */
object SkeletonBlocks {
    fun SkeletonBlock(
        shape: SkeletonShape,
        modifier: Modifier,
        index: Int,
        brush: SkeletonBrush,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val content: @Composable () -> Unit = { SkeletonBox(shape, modifier, index, brush) }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
