package transforms

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.math.absoluteValue

/**
 * Graphics layer of one pager page (written from its caller, ListItemRenderer kind 4): a page
 * fades and shrinks as it moves away from the centre.
 */
class PageTransform(
    val pageState: PagerState,
    val page: Int,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val offset = ((pageState.currentPage - page) + pageState.currentPageOffsetFraction).absoluteValue.coerceIn(0f, 1f)
        val scale = 1f - 0.15f * offset
        scope.scaleX = scale
        scope.scaleY = scale
        scope.alpha = 1f - 0.5f * offset
    }
}
