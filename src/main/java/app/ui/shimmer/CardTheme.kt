package app.ui.shimmer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.layout.Layout2
import app.motion.ColumnItem
import app.placeholder.CardSize
import app.placeholder.GridItem
import skeleton.SkeletonBrush
import skeleton.rememberSkeletonBrush
import theme.AppSpacing
import theme.AppTheme

/**
 * The loading placeholders' theme and list (written from their caller, the profile's
 * WallpaperScreens.showLoading).
 */
object CardTheme {
    /** The theme's spacing. */
    @Composable
    @ReadOnlyComposable
    fun spacing(): AppSpacing = AppTheme.spacing

    /**
     * [count] placeholder items of [layout], in a column or two to a row, all under one shimmer.
     * Each item is called with its scope, its position, its index and the shimmer.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    fun PlaceholderList(layout: Layout2, count: Int, modifier: Modifier = Modifier, size: CardSize) {
        val brush = rememberSkeletonBrush(size.shimmerMillis)
        when (layout) {
            is ColumnItem -> Column(modifier, verticalArrangement = Arrangement.spacedBy(layout.verticalSpacing)) {
                val item = layout.item as (Any?, Int, Int, SkeletonBrush, Composer, Int) -> Unit
                for (index in 0 until count) item(this, index, index, brush, currentComposer, 0)
            }
            is GridItem -> Column(modifier, verticalArrangement = Arrangement.spacedBy(layout.verticalSpacing)) {
                val item = layout.item as (Any?, Int, Int, SkeletonBrush, Composer, Int) -> Unit
                for (row in 0 until (count + 1) / 2) {
                    Row(horizontalArrangement = Arrangement.spacedBy(layout.horizontalSpacing)) {
                        for (index in row * 2 until minOf(row * 2 + 2, count)) {
                            Box(Modifier.weight(1f)) { item(this, index, index, brush, currentComposer, 0) }
                        }
                    }
                }
            }
        }
    }
}
