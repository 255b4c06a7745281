/*
 * Draws the loading skeleton of one comment row as a composable lambda for a list slot. The first
 * two arguments are ignored, and the index and the shared ShimmerState are handed to every
 * placeholder box. Spacing, corners, sizes and bar heights all come from the app theme, so the
 * skeleton follows the real row's layout and text sizes.
 */
package app.comments2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import avatar.AvatarSize
import placeholder.ShimmerPlaceholder as ShimmerBox
import shimmer.CircleShimmerShape
import shimmer.RoundedShimmerShape
import shimmer.ShimmerState
import theme.AppTheme

// Shimmering placeholder for a comment row: avatar, three text lines and a trailing icon.
internal val CommentRowContent: @Composable (Any?, Int, Int, ShimmerState) -> Unit = { _, _, index, shimmer ->
    Row(
        modifier = Modifier.padding(horizontal = AppTheme.spacing.medium)
            .height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.medium)
    ) {
        // A circular avatar placeholder, sized like a medium avatar.
        ShimmerBox(
            CircleShimmerShape,
            Modifier.size(AvatarSize.MEDIUM.size),
            index,
            shimmer
        )
        // weight(1f) gives the text column all the width left after the avatar and the trailing
        // icon, so the bar widths below are fractions of that remaining width.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.small)
        ) {
            // Density converts each typography line height from sp to dp, so each bar is one line
            // of that text style tall.
            val density = LocalDensity.current
            // Title line, 40% of the column width.
            ShimmerBox(
                RoundedShimmerShape(AppTheme.corners.small),
                Modifier.height(with(density) { AppTheme.typography.titleSmall.lineHeight.value.sp.toDp() })
                    .fillMaxWidth(0.4f),
                index,
                shimmer
            )
            // Body line, 70% of the column width.
            ShimmerBox(
                RoundedShimmerShape(AppTheme.corners.small),
                Modifier.height(with(density) { AppTheme.typography.bodySmall.lineHeight.value.sp.toDp() })
                    .fillMaxWidth(0.7f),
                index,
                shimmer
            )
            // Label line, 30% of the column width.
            ShimmerBox(
                RoundedShimmerShape(AppTheme.corners.small),
                Modifier.height(with(density) { AppTheme.typography.labelSmall.lineHeight.value.sp.toDp() })
                    .fillMaxWidth(0.3f),
                index,
                shimmer
            )
        }
        // Trailing icon placeholder. It can be centred vertically because IntrinsicSize.Min gives
        // the row a defined height taken from its content.
        ShimmerBox(
            RoundedShimmerShape(AppTheme.corners.small),
            Modifier.align(Alignment.CenterVertically)
                .size(AppTheme.iconSize.small),
            index,
            shimmer
        )
    }
}
