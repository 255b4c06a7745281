/*
 * Derives AppButton's measurements from a ButtonSize: height comes straight from paddingDp, icon
 * size, spacing and padding come from calling the size's stored reader lambdas during composition,
 * and text style depends on the size.
 */
package app.button.style

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import theme.ThemeLocals

// What AppButton reads from a ButtonSize: its height, and the theme tokens its readers pick.

val ButtonSize.height: Dp get() = paddingDp.dp

/**
 * Invokes the lambda as a (Composer, Int) function with the current composer and change flags 0,
 * so it only works inside composition.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun Function2<*, *, *>.read(): Any? = (this as Function2<Composer, Int, Any?>).invoke(currentComposer, 0)

@Composable
fun ButtonSize.iconSize(): Dp = heightReader.read() as Dp

@Composable
fun ButtonSize.contentSpacing(): Dp = widthReader.read() as Dp

@Composable
fun ButtonSize.horizontalPadding(): Dp = paddingReader.read() as Dp

/**
 * Only SMALL gets labelSmall; every other size uses label.
 */
@Composable
fun ButtonSize.textStyle(): TextStyle =
    if (this == ButtonSize.SMALL) ThemeLocals.LocalTypography.current.labelSmall else ThemeLocals.LocalTypography.current.label
