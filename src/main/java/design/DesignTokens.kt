package design

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import theme.AppTypography
import theme.Corners
import theme.ThemeLocals.LocalCorners
import theme.ThemeLocals.LocalSpacing
import theme.ThemeLocals.LocalTypography

/**
 * The design kit's tokens as the composables read them (written from their callers,
 * app/feed/FeedRowsContent): the theme's corner sizes and text styles, and the vertical padding
 * of a text line.
 */
@Composable
fun cornerSizes(): Corners = LocalCorners.current

@Composable
fun typography(): AppTypography = LocalTypography.current

@Composable
fun paddings(): Paddings = LocalSpacing.current.extraSmall.let { Paddings(it, it) }

/** The padding above and below a text line. */
class Paddings(val top: Dp, val bottom: Dp)
