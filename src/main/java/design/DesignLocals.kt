package design

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/*
 * The editor's design values (written from their caller, PickerScreen): spacings, colours, stroke
 * widths and radii, as composition locals with the default theme's values.
 */

class Dimens(
    val screenPadding: Dp = 16.dp,
    val itemSpacing: Dp = 8.dp,
    val thumbnailSpacing: Dp = 12.dp,
    val thumbnailPadding: Dp = 4.dp,
)

class Palette(
    val background: Color = Color(0xFF111318),
    val surface: Color = Color(0xFF1D2024),
    val primary: Color = Color(0xFF6750A4),
    val outline: Color = Color(0xFF8E9099),
    val selection: Color = Color(0xFFD0BCFF),
)

class Strokes(
    val selected: Dp = 2.dp,
    val dashed: Dp = 1.dp,
)

class Radii(
    val canvas: Dp = 16.dp,
)

val LocalDimens = staticCompositionLocalOf { Dimens() }

val LocalPalette = staticCompositionLocalOf { Palette() }

val LocalStrokes = staticCompositionLocalOf { Strokes() }

val LocalRadii = staticCompositionLocalOf { Radii() }
