/*
 * Defines an empty column-scoped composable slot that draws nothing.
 */
package app.wallpaper

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.ColumnScope

val ImageCardContent: @Composable ColumnScope.() -> Unit = {}
