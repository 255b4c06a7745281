/*
 * Holds the theme's token classes (spacing, corners, radii, icon sizes, shadows, borders and text
 * styles), each with constructor defaults that form the default theme. ThemeLocals supplies one
 * instance of each.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.Shadow

/**
 * Here medium is 12 dp, between small and large, unlike Dimens.medium, which is 16 dp.
 */
class AppSpacing(
    val extraSmall: Dp = 4.dp,
    @get:JvmName("getSmall") val small: Dp = 8.dp,
    val medium: Dp = 12.dp,
    @get:JvmName("getLarge") val large: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val screenPadding: Dp = 16.dp,
    val inset: Dp = 16.dp,
    val bottomInset: Dp = 12.dp,
)

class Corners(
    val small: Dp = 4.dp,
    val large: Dp = 12.dp, // feed: the wallpaper cards' placeholders (app/feed/FeedRowsContent)
)

class Radius(
    val item: Dp = 12.dp,
    val sheet: Dp = 24.dp,
)

class IconSizes(
    val small: Dp = 20.dp,
)

class Shadows(
    val panel: Shadow = Shadow(Color(0x40000000), 16.dp, 0.dp, (-2).dp),
    val elevated: Shadow = Shadow(Color(0x33000000), 8.dp, 0.dp, 4.dp),
)

class Borders(
    val regular: Dp = 1.dp,
)

/**
 * Each style sets only font size and line height, so its other attributes stay unspecified and are
 * filled in by whatever style it is merged with, or by the Text defaults.
 */
class AppTypography(
    val caption: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val label: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val labelSmall: TextStyle = TextStyle(fontSize = 11.sp, lineHeight = 16.sp),
    val bodySmall: TextStyle = TextStyle(fontSize = 12.sp, lineHeight = 16.sp),
    val titleSmall: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
    val title: TextStyle = TextStyle(fontSize = 16.sp, lineHeight = 24.sp),
    val heading: TextStyle = TextStyle(fontSize = 20.sp, lineHeight = 28.sp),
    val body: TextStyle = TextStyle(fontSize = 14.sp, lineHeight = 20.sp),
)
