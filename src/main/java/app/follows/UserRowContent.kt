/*
 * Draws a skeleton for one user row, passing the row's index and effect to each of its four
 * SkeletonBox blocks. As a result, the blocks of a row are drawn with the same index and effect
 * values. The avatar and the trailing block use the circle shape, while the two text lines use a
 * rounded shape built from the theme's extra-small corner. Sizes come from the avatar and button
 * size constants and from the typography font sizes, so the skeleton follows the theme.
 */
package app.follows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp
import app.button.style.ButtonSize
import androidx.compose.ui.unit.dp
import images.ImageSize as AvatarSize
import skeleton.SkeletonBox
import skeleton.SkeletonBrush as SkeletonEffect
import skeleton.SkeletonShape.Companion.DEFAULT as CircleSkeleton
import skeleton.ThemedSkeletonShape as RoundedSkeleton
import theme.AppTheme

/**
 * Placeholder for one user row while the list is loading.
 *
 * Layout: profile picture, a column of two text lines and a trailing button.
 */
@Composable
fun UserRowContent(
    index: Int,
    effect: SkeletonEffect,
) {
    // The side padding comes from the theme's medium spacing, and the gaps between the avatar,
    // text column and button come from its small spacing.
    Row(
        modifier = Modifier.padding(horizontal = AppTheme.spacing.medium),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacing.small),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Profile picture
        SkeletonBox(CircleSkeleton, Modifier.size(AvatarSize.LARGE.dp), index, effect)

        // Name column
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacing.extraSmall),
            horizontalAlignment = Alignment.Start,
        ) {
            // Density converts the sp font sizes to dp, so a 16sp size gives a 16dp line at font
            // scale 1.0 and a taller one at larger scales. The column's weight gives it all the
            // width left by the avatar and button, and the fractions below are taken of that
            // width.
            val density = LocalDensity.current
            // Line heights follow the font sizes of the texts they stand in for
            SkeletonBox(
                RoundedSkeleton(MaterialTheme.shapes.extraSmall),
                Modifier
                    .height(with(density) { MaterialTheme.typography.titleMedium.fontSize.value.sp.toDp() })
                    .fillMaxWidth(0.4f),
                index,
                effect,
            )
            // The second line uses the label font size and spans 70% of the column, against 40%
            // for the title line.
            SkeletonBox(
                RoundedSkeleton(MaterialTheme.shapes.extraSmall),
                Modifier
                    .height(with(density) { MaterialTheme.typography.labelMedium.fontSize.value.sp.toDp() })
                    .fillMaxWidth(0.7f),
                index,
                effect,
            )
        }

        // The trailing block uses the small button's padding value as its size in dp.
        SkeletonBox(CircleSkeleton, Modifier.size(ButtonSize.SMALL.paddingDp.dp), index, effect)
    }
}
