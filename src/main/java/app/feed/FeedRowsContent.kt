/*
 * Draws shimmer placeholders shaped like feed content while it loads. The composable ignores its
 * first argument and picks a layout from placeholderType: 0 is a text line, 1 is ten
 * avatar-and-title rows, 2 is a padded text line and any other value is two tall cards. It hands
 * shimmerVariant and shimmerState unchanged to every ShimmerPlaceholder it draws, so they all
 * share one state. Sizes come from the theme's corners, spacing and text styles.
 */
package app.feed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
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
import design.cornerSizes
import design.paddings
import design.typography
import placeholder.ShimmerPlaceholder
import shimmer.CircleShimmerShape
import shimmer.RoundedShimmerShape
import shimmer.ShimmerState
import androidx.compose.foundation.layout.aspectRatio
import theme.ThemeLocals.LocalCorners
import theme.ThemeLocals.LocalSpacing
import theme.ThemeLocals.LocalTypography as LocalTextStyles

// Shimmer placeholders shown while feed content loads; the layout depends on the placeholder type.
internal val FeedPlaceholderContent: @Composable (Any?, Int, Int, ShimmerState) -> Unit =
    { _, placeholderType, shimmerVariant, shimmerState ->
        when (placeholderType) {
            // Single text line
            0 -> {
                // Density converts the body style's line height from sp to dp, so the bar is as
                // tall as one line of body text; at font scale 1, a 20sp line height gives a 20dp
                // bar.
                val density = LocalDensity.current
                // fillMaxWidth(0.7f) takes 70% of the incoming max width, so in a 360dp column the
                // bar is 252dp wide.
                ShimmerPlaceholder(
                    RoundedShimmerShape(LocalCorners.current.small),
                    Modifier
                        .height(with(density) { LocalTextStyles.current.body.lineHeight.value.sp.toDp() })
                        .fillMaxWidth(0.7f),
                    shimmerVariant,
                    shimmerState
                )
            }

            // List of user rows: avatar circle followed by a title line
            1 -> Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.large)
            ) {
                // There are always ten rows, whatever the real number of users.
                repeat(10) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(LocalSpacing.current.small),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The Box takes the large avatar's size and inset, and the circle fills
                        // what is left, so it lines up with a real avatar.
                        Box(
                            modifier = Modifier
                                .size(AvatarSize.LARGE.size)
                                .padding(AvatarSize.LARGE.padding)
                        ) {
                            ShimmerPlaceholder(
                                CircleShimmerShape,
                                Modifier.fillMaxSize(),
                                shimmerVariant,
                                shimmerState
                            )
                        }
                        // The title style sets this bar's height; inside the Row, fillMaxWidth
                        // takes the width left after the avatar box and the small spacing.
                        val density = LocalDensity.current
                        ShimmerPlaceholder(
                            RoundedShimmerShape(LocalCorners.current.small),
                            Modifier
                                .fillMaxWidth()
                                .height(with(density) { LocalTextStyles.current.title.lineHeight.value.sp.toDp() }),
                            shimmerVariant,
                            shimmerState
                        )
                    }
                }
            }

            // Padded single text line
            2 -> {
                // This case reads corners, paddings and typography through functions rather than
                // the Local values. Padding comes before height in the chain, so the total height
                // is top padding plus one body line plus bottom padding.
                val density = LocalDensity.current
                ShimmerPlaceholder(
                    RoundedShimmerShape(cornerSizes().small),
                    Modifier
                        .padding(top = paddings().top, bottom = paddings().bottom)
                        .height(with(density) { typography().body.lineHeight.value.sp.toDp() })
                        .fillMaxWidth(0.7f),
                    shimmerVariant,
                    shimmerState
                )
            }

            // Two wallpaper cards
            else -> Column(
                verticalArrangement = Arrangement.spacedBy(LocalSpacing.current.large)
            ) {
                // Two cards are drawn, each with aspectRatio 0.56, so height is width divided by
                // 0.56: a card 360dp wide is about 643dp tall.
                repeat(2) {
                    ShimmerPlaceholder(
                        RoundedShimmerShape(LocalCorners.current.large),
                        Modifier.fillMaxWidth().aspectRatio(0.56f),
                        shimmerVariant,
                        shimmerState
                    )
                }
            }
        }
    }
